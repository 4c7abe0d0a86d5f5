package resources;

import com.velbevio.penta.R;

/**
 * Layouts of the input dialogs, taken from R.
 */
public final class InputDialogLayout {
    public static final int itemLayout = R.layout.string_list_item;
}
