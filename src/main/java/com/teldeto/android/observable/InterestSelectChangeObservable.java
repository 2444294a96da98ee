/*
 * Single shared InterestSelectChangeObservable. getInstance constructs it once, rechecking the
 * static field inside a block synchronized on the class, and returns the stored instance on later
 * calls.
 */
package com.teldeto.android.observable;

public class InterestSelectChangeObservable extends AppObservable {

    private static InterestSelectChangeObservable observerManager = null;

    public static InterestSelectChangeObservable getInstance(){
        if (observerManager == null) {
            synchronized (InterestSelectChangeObservable.class) {
                if (observerManager == null) {
                    observerManager = new InterestSelectChangeObservable();
                }
            }
        }
        return observerManager;
    }
}
