package lib.app.common.callback;

/**
 * Marker for the screens and models of the other app versions; it declares no methods.
 */
public interface ActivityCallback {
}
