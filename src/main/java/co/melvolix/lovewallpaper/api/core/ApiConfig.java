/*
 * Immutable pair of Context and base URL, made through a Lombok builder with setContext and
 * setBaseUrl.
 */
package co.melvolix.lovewallpaper.api.core;

import android.content.Context;

import lombok.Builder;
import lombok.Getter;

/**
 * Where the photo service is.
 */
@Getter
@Builder(setterPrefix = "set")
public class ApiConfig {
    private final Context context;
    private final String baseUrl;
}
