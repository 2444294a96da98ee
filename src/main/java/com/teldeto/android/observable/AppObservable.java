/*
 * An Observable whose notifyObservers always marks itself changed first, so every call reaches all
 * registered observers.
 */
package com.teldeto.android.observable;

import java.util.Observable;

/**
 * 应用内事件的被观察者基类: 每次 notifyObservers 都通知全部观察者
 */
public class AppObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
