package app.location;

/**
 * Marks a listener that a location request is made for; the location service keeps it with the
 * request.
 */
public interface LocationCallback {
}
