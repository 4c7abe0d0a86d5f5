/*
 * Holds four fixed int constants that callers read by name instead of literals.
 */
package app.res.ids2;

public final class StringResIds {
  public static final int FIRST = 2131820629;
  public static final int SECOND = 2131820673;
  public static final int THIRD = 2131821658;
  public static final int FOURTH = 2131821659;
}
