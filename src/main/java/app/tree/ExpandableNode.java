/*
 * Serves as a base for expandable tree items, holding a lazily created child list and an expanded
 * flag, and leaves getLevel to subclasses.
 */
package app.tree;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableNode<T> implements MultiLevelItem<T> {
    public List<T> subItems;
    public boolean expanded = false;

    public void addSubItem(T item){
        // getSubItems returns null until the first child is added.
        if(subItems == null)
            subItems = new ArrayList<>();

        subItems.add(item);
    }

    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
