/*
 * Holds a single int literal, stringIdA, as a compile-time constant.
 */
package app.res.ids;

public final class StringResources {

  public static final int stringIdA = 2131886336;
}
