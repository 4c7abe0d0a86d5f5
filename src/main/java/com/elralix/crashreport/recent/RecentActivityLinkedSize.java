/*
 * A LinkedList capped at the constructor's size, where add(T) drops the head before appending once
 * the list is full; for example, with a size of 10 the eleventh add removes the oldest element.
 */
package com.elralix.crashreport.recent;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.LinkedList;

public class RecentActivityLinkedSize<T> extends LinkedList<T> {
    private int mCapacity = 10;

    public RecentActivityLinkedSize(int size) {
        this.mCapacity = size;
    }

    @Override
    public boolean add(T object) {
        AppMethodBeat.i(4519);
        if (size() + 1 > this.mCapacity) {
            super.removeFirst();
        }
        boolean add = super.add(object);
        AppMethodBeat.o(4519);
        return add;
    }
}
