package co.melvolix.lovewallpaper.api.core;

import lombok.Getter;
import lombok.Setter;

/**
 * Holds the one API configuration of the process, registered by BaseApp.
 */
public class ConfigurationManager {
    private static final ConfigurationManager instance = new ConfigurationManager();

    @Getter
    @Setter
    private ApiConfig config;

    public static ConfigurationManager getInstance() {
        return instance;
    }
}
