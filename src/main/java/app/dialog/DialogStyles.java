/*
 * Fixed int style constants; the three role names below only alias style1, style2 and style3, in
 * that order.
 */
package app.dialog;

public final class DialogStyles {
    public final static int style1 = 2131886428;
    public final static int style2 = 2131886429;
    public final static int style3 = 2131886430;
    /** The names that the dialogs read. */
    public final static int defaultStyle = style1;
    public final static int dialogAnimation = style2;
    public final static int dialogTheme = style3;
}
