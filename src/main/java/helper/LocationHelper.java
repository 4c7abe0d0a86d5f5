package helper;

/**
 * Position for analytics events. The app asks for no location permission, so both are empty.
 */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public String getLatitude() {
        return "";
    }

    public String getLongitude() {
        return "";
    }
}
