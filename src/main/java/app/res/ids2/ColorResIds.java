/*
 * Holds three fixed int constants that other code reads by name.
 */
package app.res.ids2;

public final class ColorResIds {
  public static final int FIRST = 2131034114;
  public static final int SECOND = 2131034115;
  public static final int THIRD = 2131034116;
}
