/*
 * Holds a single fixed int constant that other code reads by name.
 */
package app.res.ids2;

public final class DimenResIds {
  public static final int FIRST = 2131427335;
}
