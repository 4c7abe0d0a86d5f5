package app.album4;

/**
 * A preview screen whose top and bottom bars a tap on the shown image hides or shows again.
 */
public interface ToolbarToggleListener {
    void toggleToolbar();
}
