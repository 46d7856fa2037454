/*
 * Single-photo page created by the pager adapter. PhotoDetailFragmentBuilder stores the photo as a
 * serializable argument, readArguments copies it into the parent's photo field during d(), and
 * onViewChanged binds the PhotoView and the progress bar before loadImage runs.
 * image_detail_fragment is inflated only when the parent returns no view, and findViewById returns
 * null once n() clears the root.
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

public final class PhotoDetailFragment extends PhotoDetailBaseFragment implements ViewFinder, ViewInjectable
{
	private final ViewInjector viewHelper = new ViewInjector();
	private View rootView;

	/**
	 * Get a injector-compatible builder that can build a PhotoDetailFragment.
	 */
	public static PhotoDetailFragmentBuilder builder()
	{
		return new PhotoDetailFragmentBuilder();
	}

	private void readArguments()
	{
		final Bundle args = c();
		if (args != null)
		{
			// The key must match the "mPhoto" key that withPhoto writes.
			if (args.containsKey("mPhoto"))
			{
				super.photo = (PhotoGoup) args.getSerializable("mPhoto");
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
			rootView = inflater.inflate(R.layout.image_detail_fragment, container, false);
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
		// Both views must be bound before loadImage, which writes to them.
		photoView = finder.findViewById(R.id.imgDetail);
		progressBar = finder.findViewById(R.id.loading);
		loadImage();
	}

	@Override
	public void d(final Bundle savedInstanceState)
	{
		// The helper is swapped in only for injectViews and super.d, then the previous one is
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
		// Cleared before the parent call so that findViewById returns null from then on.
		rootView = null;
		super.n();
	}

	/**
	 * Builder for PhotoDetailFragment.
	 */
	public static class PhotoDetailFragmentBuilder extends FragmentBuilder<PhotoDetailFragmentBuilder, PhotoDetailBaseFragment>
	{
		/**
		 * Builds the fragment with the collected arguments.
		 */
		@Override
		public PhotoDetailBaseFragment build()
		{
			PhotoDetailFragment fragment = new PhotoDetailFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public PhotoDetailFragmentBuilder withPhoto(PhotoGoup value)
		{
			// Called by PhotoPagerAdapter.getItem, once for each page it creates.
			args.putSerializable("mPhoto", value);
			return this;
		}
	}
}
