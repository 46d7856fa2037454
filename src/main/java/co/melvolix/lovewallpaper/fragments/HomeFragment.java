/*
 * Category photo grid: a PhotoGridFragment whose group name and id come from arguments set by
 * HomeFragmentBuilder. readArguments copies them into the parent's fields inside d().
 * fragment_home is used when the parent returns no view, and onViewChanged binds the empty view,
 * the error text and the list before calling setupViews, which starts loading. findViewById
 * answers from the saved root view and returns null after n() clears it.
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

import org.androidannotations.api.builder.FragmentBuilder;

public final class HomeFragment extends PhotoGridFragment implements ViewFinder, ViewInjectable
{
	private final ViewInjector viewHelper = new ViewInjector();
	private View rootView;

	/**
	 * Get a injector-compatible builder that can build a HomeFragment.
	 */
	public static HomeFragmentBuilder builder()
	{
		return new HomeFragmentBuilder();
	}

	private void readArguments()
	{
		final Bundle args = c();
		if (args != null)
		{
			// The key "mGoupName" must be spelled as in withGroupName; if the key is missing,
			// groupName keeps its current value.
			if (args.containsKey("mGoupName"))
			{
				super.groupName = args.getString("mGoupName");
			}
			if (args.containsKey("mGroupId"))
			{
				super.groupId = args.getString("mGroupId");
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
		// The parent's view is used when it has one; fragment_home is inflated only when it
		// returns null.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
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
		// All three views must be bound before setupViews, which uses them for the first load.
		emptyView = finder.findViewById(R.id.viewLoadFailed);
		errorText = finder.findViewById(R.id.tvTitleLoadFailed);
		recyclerView = finder.findViewById(R.id.recyclerViewHome);
		setupViews();
	}

	@Override
	public void d(final Bundle savedInstanceState)
	{
		// The class's own injector is current only while the arguments are read and the parent
		// call runs; the injector that swap returned is restored afterwards.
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
		// Cleared first so that findViewById returns null once the view is gone.
		rootView = null;
		super.n();
	}

	/**
	 * Builder for HomeFragment.
	 */
	public static class HomeFragmentBuilder extends FragmentBuilder<HomeFragmentBuilder, PhotoGridFragment>
	{
		/**
		 * Builds the fragment with the collected arguments.
		 */
		@Override
		public PhotoGridFragment build()
		{
			// The fragment reads these arguments back in readArguments, so the builder keys and
			// the reader keys must stay identical.
			HomeFragment fragment = new HomeFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public HomeFragmentBuilder withGroupName(String value)
		{
			args.putString("mGoupName", value);
			return this;
		}

		public HomeFragmentBuilder withGroupId(String value)
		{
			args.putString("mGroupId", value);
			return this;
		}
	}
}
