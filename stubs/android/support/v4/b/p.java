// Stand-in for the shortened name android.support.v4.b.p: support-v4's FragmentManager and its
// transaction under the short names the app calls; it hands on to the real FragmentManager.
package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class p {
    final FragmentManager manager;

    public p(FragmentManager manager) {
        this.manager = manager;
    }

    /** find by tag */
    public Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }

    /** begin a transaction */
    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** replace what the container holds */
        public Transaction a(int containerId, Fragment fragment, String tag) {
            transaction.replace(containerId, fragment, tag);
            return this;
        }

        /** commit */
        public int b() {
            return transaction.commit();
        }
    }
}
