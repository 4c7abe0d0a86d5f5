/*
 * Generic factory giving a single instance of T and a new T array of a requested size.
 */
package jsbridge;

public interface TypedArrayProvider<T> {
    T get();

    T[] newArray(int size);
}
