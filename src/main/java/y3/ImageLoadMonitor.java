package y3;

/**
 * Switch and counters of the image-load monitor: while enabled, every image view load reports
 * whether it succeeded.
 */
public final class ImageLoadMonitor {
    private static volatile boolean enabled;
    private static int loaded;
    private static int failed;

    private ImageLoadMonitor() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ImageLoadMonitor.enabled = enabled;
    }

    public static synchronized void report(boolean success) {
        if (success) {
            loaded++;
        } else {
            failed++;
        }
    }

    public static synchronized int getLoadedCount() {
        return loaded;
    }

    public static synchronized int getFailedCount() {
        return failed;
    }
}
