/*
 * Holds one integer view resource identifier as a compile-time constant.
 */
package app.resources.views;

public final class ViewResourceIds {
  public static final int resourceId = 2131363153;
}
