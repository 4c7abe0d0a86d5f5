package app.util4;

/**
 * This is a compile-time constant, so callers inline it and must be recompiled when it changes.
 */
public final class ResourceIdHolder {
  /** Generated resource id. */
  public static final int popAuthority = 2131558839;
}
