/*
 * Part of the NetEase NIM SDK stand-in: the observers that one observe...(observer, register)
 * call adds (register true) or removes (register false). Nothing here produces events, so none
 * is handed on.
 */
package com.netease.nimlib.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverRegistry<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void observe(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
