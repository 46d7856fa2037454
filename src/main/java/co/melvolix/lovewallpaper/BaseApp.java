/*
 * Prepares the application when its process starts: it builds an ApiConfig from the application
 * context and the base_url string resource, stores it in the global ConfigurationManager, then
 * registers ActivityStack to receive activity lifecycle callbacks.
 */
package co.melvolix.lovewallpaper;

import android.app.Application;

import app.ActivityStack;

import co.melvolix.lovewallpaper.api.core.ApiConfig;
import co.melvolix.lovewallpaper.api.core.ConfigurationManager;

public class BaseApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so the config is set before
        // screens use it.
        initConfig();
        registerActivityLifecycleCallbacks(new ActivityStack());
    }

    /**
     * Builds the API configuration and registers it globally.
     */
    private void initConfig() {
        ApiConfig config = ApiConfig.builder().setContext(getApplicationContext())
                .setBaseUrl(getApplicationContext().getString(R.string.base_url))
                .build();
        ConfigurationManager.getInstance().setConfig(config);
    }

}
