/*
 * Holds one fixed integer id named for a content layout.
 */
package app.visibility;

public final class ContentIds {

    public static final int contentLayoutId = 2131166782;
}
