package app.util4;

/**
 * These are compile-time constants, so callers inline them and must be recompiled when they
 * change.
 */
public final class ResourceIds {
  /** Generated resource id. */
  public static final int message = 2131362166;
  /** Generated resource id. */
  public static final int settings = 2131362177;
}
