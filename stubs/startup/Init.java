package startup;

/**
 * Stand-in for the push vendor's start-up hook that the push service calls before the Getui SDK
 * is initialised (outside code that can't be had here): there is nothing to prepare, so it
 * returns.
 */
public final class Init {
    private Init() {
    }

    public static void run() {
    }
}
