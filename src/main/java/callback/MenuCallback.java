package callback;

/**
 * Clicks of a menu dialog: a tag by its index, and the header's left and right icons.
 */
public interface MenuCallback {

    void onTagClick(int index);

    void onLeftClick();

    void onRightClick();
}
