/*
 * Shows a group's photos in a three-column grid and pages through them as the user scrolls.
 * setupViews builds the adapter, the grid and the scroll listener, then requests page 1.
 * loadPhotos fetches a page through PhotoApi; its callback appends the results to the photos list,
 * updates currentPage from the response and refreshes the adapter. The scroll listener asks for
 * currentPage + 1 near the end of the list and sends no further request until the item count
 * grows. Tapping a photo opens SimpleImageActivity_ with the whole list and the tapped position.
 */
package co.melvolix.lovewallpaper.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.melvolix.lovewallpaper.BaseActivity;
import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.SimpleImageActivity_;
import co.melvolix.lovewallpaper.adapter.PhotoAdapter2;
import co.melvolix.lovewallpaper.api.PhotoApi;
import co.melvolix.lovewallpaper.api.core.ApiCallback;
import co.melvolix.lovewallpaper.api.core.ApiError;
import co.melvolix.lovewallpaper.model.PhotoGoup;
import co.melvolix.lovewallpaper.model.ResponePhoto;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotoGridFragment extends BaseFragment {
    protected LinearLayout emptyView;

    protected TextView errorText;

    /**
     * Package-private so that HomeFragment, in the same package, can bind it.
     */
    RecyclerView recyclerView;

    protected String groupName;

    /**
     * Group whose photos are fetched; HomeFragment sets it from its arguments before setupViews
     * runs.
     */
    protected String groupId;

    private PhotoAdapter2 photoAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Grows by appending each page; the adapter is given this list, and taps pass it to
     * SimpleImageActivity_.
     */
    private ArrayList<PhotoGoup> photos = new ArrayList<PhotoGoup>();
    /**
     * Page number last reported by the API; starts at 1 for the first request.
     */
    private int currentPage = 1;

    @Override
    protected void setupViews() {
        photoAdapter = new PhotoAdapter2(d(), photos, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is passed on as the index into photos.
                int currentPosition = recyclerView.getChildAdapterPosition(view);
                SimpleImageActivity_.intentBuilder(d()).setCurrentPosition(currentPosition).setPhotos(photos).start();
            }
        });
        layoutManager = new GridLayoutManager(d(), 3);
        // setup span for view type
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items the adapter marks as full-span get layoutManager.getSpanCount() columns. Every other
                // item takes one of the 3 columns.
                return photoAdapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(photoAdapter);

        // isFirstLoad true shows the progress dialog and lets an empty first page show the failure
        // message.
        loadPhotos(currentPage, true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleItemCount;
            private int totalItemCount;
            private int firstVisibleItem;
            private int previousTotal = 0; // The total number of items in the dataset after the last load
            private boolean loading = true; // True if we are still waiting for the last set of data to load.

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = PhotoGridFragment.this.recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    // Once the item count grows past the count saved at the last load, the
                    // previous request is treated as finished and the new total is saved. A page
                    // that adds nothing never clears loading, so no further pages are requested.
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Loads more when the items below the first visible one fit within the visible
                // count. For example, with total 30, 12 visible and the first visible at 18, 30 -
                // 12 = 18 <= 18, so page currentPage + 1 is requested.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                    loadPhotos(currentPage + 1, false);
                    // Set at once so that later scroll events do not send the same request again.
                    loading = true;
                }
            }
        });
    }

    private void loadPhotos(int page, final boolean isFirstLoad) {
        if (isFirstLoad) {
            progressHud.show();
        }
        PhotoApi.getGroupPhotos(page, groupId, new ApiCallback<ResponePhoto>() {
            @Override
            public void success(ResponePhoto responePhoto, Response response) {
                handleResponse(responePhoto, response);
            }

            @Override
            public void onError(RetrofitError error, ApiError apiError) {
                System.out.print("apiError=" + apiError.getError().getMessage());
                // Any failed page, the first or a later one, passes the can_not_load text to
                // showMessage.
                showMessage(emptyView, errorText, progressHud, recyclerView, a(R.string.can_not_load));
            }

            public void handleResponse(ResponePhoto responePhoto, Response response) {
                if (progressHud != null) {
                    progressHud.dismiss();
                }

                if (responePhoto != null && responePhoto.getPhotos() != null) {
                    // currentPage follows the page the server reports, so the next scroll request
                    // asks for the page after it.
                    currentPage = responePhoto.getPhotos().getPage();
                    // An empty later page is ignored; only an empty first page shows the failure
                    // message.
                    if (responePhoto.getPhotos().getPhoto().size() == 0) {
                        // emty result
                        if (isFirstLoad) {
                            showMessage(emptyView, errorText, progressHud, recyclerView, a(R.string.can_not_load));
                        }
                    } else {
                        //success
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Results are appended, not swapped in, so earlier pages stay in the grid.
                        photos.addAll(responePhoto.getPhotos().getPhoto());
                        photoAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A response with no photos block passes the failure text to showMessage, on
                    // any page.
                    showMessage(emptyView, errorText, progressHud, recyclerView, a(R.string.can_not_load));
                }
            }
        });
    }

    @Override
    public void k() {
        super.k();
        setTitleActionAndFlag(groupName, BaseActivity.ContentType.TYPE_HOME, true);
    }

}
