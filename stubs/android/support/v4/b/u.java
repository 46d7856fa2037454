// Stand-in for the shortened name android.support.v4.b.u: support-v4's FragmentStatePagerAdapter
// under the short names the app uses; it hands on to the real adapter.
package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class u extends FragmentStatePagerAdapter {

    public u(p fragmentManager) {
        super(fragmentManager.manager);
    }

    /** item */
    public abstract k a(int position);

    /** count */
    public abstract int b();

    /** item position */
    public int a(Object object) {
        return super.getItemPosition(object);
    }

    /** data changed */
    public void c() {
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public int getItemPosition(Object object) {
        return a(object);
    }
}
