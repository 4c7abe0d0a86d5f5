/*
 * Lets an item report an integer type.
 */
package app.tree;

public interface TypedItem {
    int getItemType();
}
