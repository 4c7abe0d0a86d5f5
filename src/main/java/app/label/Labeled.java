/*
 * Declares one method, label(), through which implementing types return a String.
 */
package app.label;

public interface Labeled {
    String label();
}
