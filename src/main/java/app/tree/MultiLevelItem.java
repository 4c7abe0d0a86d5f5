/*
 * Sets out the contract for tree items that have children, an expanded state and a level.
 */
package app.tree;

import java.util.List;

public interface MultiLevelItem<T> {
   List<T> getSubItems();

    boolean isExpanded();
    void setExpanded(boolean expanded);
    int getLevel();
}
