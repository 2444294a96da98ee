/*
 * Holds one PaySuccessObservable. getInstance creates it once behind a double null check under the
 * class lock and returns the same object afterwards.
 */
package com.teldeto.android.observable;

public class PaySuccessObservable extends AppObservable {

    private static PaySuccessObservable observerManager = null;

    public static PaySuccessObservable getInstance() {
        if (observerManager == null) {
            synchronized (PaySuccessObservable.class) {
                if (observerManager == null) {
                    observerManager = new PaySuccessObservable();
                }
            }
        }
        return observerManager;
    }

}
