package app.intent;

/**
 * Root of the app's intent builders.
 */
public abstract class BaseIntentBuilder {
}
