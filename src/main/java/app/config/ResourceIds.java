/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package app.config;

public final class ResourceIds {
  public static final int containerVersionCode = 2131100430;
}
