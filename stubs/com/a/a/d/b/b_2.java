// Stand-in for the shortened name com.a.a.d.b.b_2: Glide 3's DiskCacheStrategy; it hands on to the
// real one.
package com.a.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum b_2 {
    SOURCE(DiskCacheStrategy.SOURCE);

    public final DiskCacheStrategy strategy;

    b_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
