package monitor;

/**
 * Whether the image monitor's register screen was last told the app is registered.
 */
public class RegisterStatus {
    private static volatile boolean registered;

    public static void setRegistered(boolean value) {
        registered = value;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
