package sheet;

/**
 * Told which item of an action sheet was tapped, or that it was cancelled.
 */
public interface ActionSheetListener {
    void onItemClick(int position);

    void onCancel();
}
