/*
 * Shares one InterestChangeObservable across callers. The instance is created on the first
 * getInstance call, after a null check outside the class lock and again inside it.
 */
package com.teldeto.android.observable;

public class InterestChangeObservable extends AppObservable {

    private static InterestChangeObservable observerManager = null;

    public static InterestChangeObservable getInstance(){
        if (observerManager == null) {
            synchronized (InterestChangeObservable.class) {
                if (observerManager == null) {
                    observerManager = new InterestChangeObservable();
                }
            }
        }
        return observerManager;
    }

}
