/*
 * Holds two fixed int literals plus two names whose values are taken from app.res.R.style.
 */
package app.res.ids2;

public final class StyleResIds {
  public static final int FIRST = 2131886336;
  public static final int SECOND = 2131886395;
  public static final int DialogAnimation = app.res.R.style.dialogAnimation;
  public static final int BottomSheetDialogStyle = app.res.R.style.BottomSheetDialogStyle;
}
