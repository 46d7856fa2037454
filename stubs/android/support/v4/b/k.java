// Stand-in for the shortened name android.support.v4.b.k: support-v4's Fragment, with its lifecycle
// hooks and calls under the short names the app uses; it hands on to the real support Fragment.
package android.support.v4.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends Fragment {

    /** attach */
    public void a(Activity activity) {
    }

    /** create view */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** view created */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** create */
    public void d(Bundle savedInstanceState) {
    }

    /** resume */
    public void k() {
    }

    /** pause */
    public void l() {
    }

    /** destroy view */
    public void n() {
    }

    public FragmentActivity d() {
        return getActivity();
    }

    public Bundle c() {
        return getArguments();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public FragmentManager f() {
        return getChildFragmentManager();
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        k();
    }

    @Override
    public void onPause() {
        super.onPause();
        l();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        n();
    }
}
