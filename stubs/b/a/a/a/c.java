// Stand-in for the shortened name b.a.a.a.c: the fragment builder base of the app's generated
// fragments; it collects the arguments in a Bundle and a() builds the fragment.
package b.a.a.a;

import android.os.Bundle;

public abstract class c<I extends c<I, F>, F> {
    protected Bundle a = new Bundle();

    public abstract F a();
}
