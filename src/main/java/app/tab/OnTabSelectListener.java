package app.tab;

/**
 * Told when a tab title becomes selected or stops being selected.
 */
public interface OnTabSelectListener {

    void onTabSelected(int index);

    void onTabUnselected(int index);
}
