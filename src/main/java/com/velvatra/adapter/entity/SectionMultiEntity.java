/*
 * A list item that is either a section header, holding header text, or an entry holding a value t;
 * subclasses supply getItemType.
 */
package com.velvatra.adapter.entity;

import java.io.Serializable;

import app.tree.TypedItem;

public abstract class SectionMultiEntity<T> implements Serializable, TypedItem {
    public boolean isHeader;
    public String header;
    public T t;

    /**
     * Header constructor: t stays null, and isHeader follows the argument.
     */
    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /**
     * Entry constructor: always a non-header with a null header string.
     */
    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

    @Override
    abstract public int getItemType();
}
