/*
 * Contract for something that can be shown or hidden and asked whether it is active or visible.
 */
package app.visibility;

public interface VisibilityCallback {

    void show();

    void hide();

    boolean isActive();

    boolean isVisible();
}
