/*
 * Photo pager screen built on DownloadPagerFragment. ImagePagerFragmentBuilder stores the photo
 * list and the start index as arguments, and readArguments copies them into the parent's photos
 * and currentPosition during d(). fragment_image_pager is used when the parent returns no view,
 * and onViewChanged binds the pager and then calls setupViews, which needs both the pager and the
 * copied list. findViewById answers from the saved root view and returns null after n().
 */
package co.melvolix.lovewallpaper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.view.ViewFinder;
import app.view.ViewInjectable;
import app.view.ViewInjector;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.ArrayList;

public final class ImagePagerFragment extends DownloadPagerFragment implements ViewFinder, ViewInjectable
{
	private final ViewInjector viewHelper = new ViewInjector();
	private View rootView;

	/**
	 * Get a injector-compatible builder that can build a ImagePagerFragment.
	 */
	public static ImagePagerFragmentBuilder builder()
	{
		return new ImagePagerFragmentBuilder();
	}

	private void readArguments()
	{
		final Bundle args = c();
		if (args != null)
		{
			if (args.containsKey("mPhotos"))
			{
				// Unchecked cast; withPhotos stores an ArrayList<PhotoGoup>, so it holds for
				// fragments made by the builder. Without the key, the parent's empty list stays in
				// place.
				super.photos = (ArrayList<PhotoGoup>) args.getSerializable("mPhotos");
			}
			if (args.containsKey("mCurrentPosition"))
			{
				// Without the key, the pager opens at index 0, the field's default.
				super.currentPosition = args.getInt("mCurrentPosition");
			}
		}
	}

	private void injectViews(final Bundle savedInstanceState)
	{
		ViewInjector.inject(this);
		readArguments();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		rootView = super.a(inflater, container, savedInstanceState);
		if (rootView == null)
		{
			// Inflated only when the parent returns no view.
			rootView = inflater.inflate(R.layout.fragment_image_pager, container, false);
		}
		return rootView;
	}

	@Override
	public void a(final View view, final Bundle savedInstanceState)
	{
		super.a(view, savedInstanceState);
		viewHelper.register(this);
	}

	@Override
	public void onViewChanged(final ViewFinder finder)
	{
		// Bound before setupViews, which sets the adapter on it.
		pager = finder.findViewById(R.id.pager);
		setupViews();
	}

	@Override
	public void d(final Bundle savedInstanceState)
	{
		// The helper is swapped in only around injectViews and super.d, then the previous one is
		// restored.
		final ViewInjector previous = ViewInjector.swap(viewHelper);
		injectViews(savedInstanceState);
		super.d(savedInstanceState);
		ViewInjector.swap(previous);
	}

	@Override
	public View findViewById(int id)
	{
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void n()
	{
		// Cleared before the parent call so that lookups from then on return null.
		rootView = null;
		super.n();
	}

	/**
	 * Builder for ImagePagerFragment.
	 */
	public static class ImagePagerFragmentBuilder extends FragmentBuilder<ImagePagerFragmentBuilder, DownloadPagerFragment>
	{
		/**
		 * Builds the fragment with the collected arguments.
		 */
		@Override
		public DownloadPagerFragment build()
		{
			ImagePagerFragment fragment = new ImagePagerFragment();
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * The list is stored as Serializable, so each PhotoGoup in it must be serializable for the
		 * arguments to be saved.
		 */
		public ImagePagerFragmentBuilder withPhotos(ArrayList<PhotoGoup> value)
		{
			args.putSerializable("mPhotos", value);
			return this;
		}

		public ImagePagerFragmentBuilder withPosition(int value)
		{
			args.putInt("mCurrentPosition", value);
			return this;
		}
	}
}
