/*
 * Base for the app's screens: a(Activity) requires the activity to implement
 * OnBaseFragmentListener and keeps it, and d(Bundle) builds a non-cancellable spinner for
 * subclasses. Helpers forward title, action and back-button state to that listener, or swap a list
 * for a message panel. Subclasses supply setupViews.
 */
package co.melvolix.lovewallpaper.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import co.melvolix.lovewallpaper.Constants.ContentType;

import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class BaseFragment extends android.support.v4.b.k {
	protected OnBaseFragmentListener listener;
	protected KProgressHUD progressHud;

	protected abstract void setupViews();

	public interface OnBaseFragmentListener {
		public void setTitle(String title);

		public void setAction(ContentType type);

		public void setBackVisible(boolean isBackVisible);
	}

	@Override
	public void a(Activity activity) {
		super.a(activity);
		try {
			// An activity that does not implement the interface fails here, and the rethrown
			// exception names that activity in its message.
			listener = (OnBaseFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBaseFragmentListener");
		}
	}


	/**
	 * Shows the message panel with the text and hides the list. It dismisses the spinner only when
	 * one is passed, so callers may pass null.
	 */
	protected void showMessage(View llMessage, TextView tvMessage,
			KProgressHUD progressHUD, RecyclerView list, String message) {
		llMessage.setVisibility(View.VISIBLE);
		tvMessage.setText(message);
		if (progressHUD != null)
			progressHUD.dismiss();
		list.setVisibility(View.GONE);
	}
	
	protected void setTitleAndAction(String title, ContentType contentType) {
		// Does nothing while no listener has been kept.
		if (listener != null) {
			listener.setTitle(title);
			listener.setAction(contentType);
		}
	}

	protected void setTitleActionAndFlag(String title, ContentType contentType, boolean backVisible) {
		if (listener != null) {
			listener.setTitle(title);
			listener.setAction(contentType);
			listener.setBackVisible(backVisible);
		}
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		progressHud = KProgressHUD.create(d())
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		progressHud.setCancellable(false);
	}
}
