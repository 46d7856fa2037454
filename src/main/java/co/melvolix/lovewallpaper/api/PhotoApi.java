/*
 * Exposes two asynchronous photo-service calls, a page of a group's photos and a photo's sizes,
 * through a Retrofit service built lazily from the configuration held by ConfigurationManager.
 * Each public method gets the service through service(), which builds it again whenever the
 * registered ApiConfig object changes, so a configuration must be registered before the first
 * call.
 */
package co.melvolix.lovewallpaper.api;

import co.melvolix.lovewallpaper.api.core.ApiCallback;
import co.melvolix.lovewallpaper.api.core.ApiConfig;
import co.melvolix.lovewallpaper.api.core.ConfigurationManager;
import co.melvolix.lovewallpaper.model.PhotoSize;
import co.melvolix.lovewallpaper.model.ResponePhoto;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The photo service's calls, in the form of Flickr's REST API, at the base URL that BaseApp
 * registers.
 */
public class PhotoApi {

    interface Service {
        @GET("/?method=flickr.groups.pools.getPhotos&format=json&nojsoncallback=1")
        void getGroupPhotos(@Query("page") int page, @Query("group_id") String groupId, Callback<ResponePhoto> callback);

        @GET("/?method=flickr.photos.getSizes&format=json&nojsoncallback=1")
        void getPhotoSizes(@Query("photo_id") String photoId, Callback<PhotoSize> callback);
    }

    private static ApiConfig serviceConfig;
    private static Service service;

    /** The service for the registered configuration, built again only when another is registered. */
    private static Service service() {
        ApiConfig config = ConfigurationManager.getInstance().getConfig();
        // Compares by reference, so registering an equal but new ApiConfig still causes a rebuild;
        // on the first call serviceConfig is null, so a registered config is built here.
        if (config != serviceConfig) {
            service = new RestAdapter.Builder()
                    .setEndpoint(config.getBaseUrl())
                    .build().create(Service.class);
            serviceConfig = config;
        }
        return service;
    }

    public static void getGroupPhotos(int page, String groupId, ApiCallback<ResponePhoto> callback) {
        // The result arrives at the callback, and a failure reaches its onError with an ApiError.
        service().getGroupPhotos(page, groupId, callback);
    }

    public static void getPhotoSizes(String photoId, ApiCallback<PhotoSize> callback) {
        service().getPhotoSizes(photoId, callback);
    }
}
