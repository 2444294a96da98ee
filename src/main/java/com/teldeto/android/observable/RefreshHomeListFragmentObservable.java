/*
 * Provides one shared RefreshHomeListFragmentObservable. The first getInstance call constructs it
 * inside a block synchronized on the class after a second null check, and later calls reuse it.
 */
package com.teldeto.android.observable;

public class RefreshHomeListFragmentObservable extends AppObservable {

    private static RefreshHomeListFragmentObservable observerManager = null;

    public static RefreshHomeListFragmentObservable getInstance(){
        if (observerManager == null) {
            synchronized (RefreshHomeListFragmentObservable.class) {
                if (observerManager == null) {
                    observerManager = new RefreshHomeListFragmentObservable();
                }
            }
        }
        return observerManager;
    }

}
