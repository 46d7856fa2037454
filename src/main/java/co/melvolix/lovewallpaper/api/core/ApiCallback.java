package co.melvolix.lovewallpaper.api.core;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * A Retrofit callback whose failures arrive at onError with an ApiError.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void failure(RetrofitError error) {
        onError(error, new ApiError(error));
    }

    public abstract void onError(RetrofitError error, ApiError apiError);
}
