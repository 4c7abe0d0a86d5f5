/*
 * Holds two int literals, layoutIdA and layoutIdB, as compile-time constants.
 */
package app.res.layout;

public final class LayoutResources {

  public static final int layoutIdA = 2131427330;

  public static final int layoutIdB = 2131427351;
}
