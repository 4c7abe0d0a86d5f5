package tracker;

/**
 * YppTracker under the name some callers use; every call is YppTracker's.
 */
public class ClickTracker extends YppTracker {
}
