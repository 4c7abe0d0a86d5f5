/*
 * Holds two int constants with consecutive values.
 */
package tracker;

public final class ViewIds {
    public static final int viewIdFirst = 2131363266;
    public static final int viewIdSecond = 2131363267;
}
