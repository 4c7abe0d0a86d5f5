/*
 * Part of the NetEase NIM SDK stand-in: the observers that one observe...(observer, register)
 * call adds (register true) or removes (register false); an event is handed to each of them on
 * the main thread, as NIM does.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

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

    public void notify(T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }
}
