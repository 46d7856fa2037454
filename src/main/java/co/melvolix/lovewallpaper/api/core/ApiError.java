package co.melvolix.lovewallpaper.api.core;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What went wrong with a call; getError().getMessage() says it.
 */
@Getter
@AllArgsConstructor
public class ApiError {
    private final Throwable error;
}
