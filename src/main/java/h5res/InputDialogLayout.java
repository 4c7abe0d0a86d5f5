/*
 * Holds the H5 input dialog's layout id taken from R.
 */
package h5res;

import com.velbevio.penta.R;

public final class InputDialogLayout {
    public static final int LAYOUT = R.layout.h5_input_dialog;
}
