// Stand-in for the shortened name com.squareup.a.b_2: otto's Bus under the short names the app
// calls; it hands on to the real otto Bus.
package com.squareup.a;

import com.squareup.otto.Bus;

public class b_2 extends Bus {

    public void a(Object subscriber) {
        register(subscriber);
    }

    public void b(Object subscriber) {
        unregister(subscriber);
    }

    public void c(Object event) {
        post(event);
    }
}
