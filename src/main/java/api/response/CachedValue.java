package api.response;

/**
 * Lazily creates its value once, using double-checked locking on a volatile field.
 */
public abstract class CachedValue<T> {

  public volatile T value;

  public abstract T create(Object... objs);

  /**
   * Arguments only matter on the call that first sets the value; if create returns null, the next
   * call runs create again.
   */
  public final T get(Object... objs) {
    if (value == null) {
      synchronized (this) {
        if (value == null) {
          value = create(objs);
        }
      }
    }
    return value;
  }

}
