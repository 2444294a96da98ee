/*
 * Single UpDataMorePlaySettirngObservable kept in a static field. getInstance builds it lazily
 * with a null check outside and inside a class-level lock, then returns that instance.
 */
package com.teldeto.android.observable;

public class UpDataMorePlaySettirngObservable extends AppObservable {

    private static UpDataMorePlaySettirngObservable observerManager = null;

    public static UpDataMorePlaySettirngObservable getInstance() {
        if (observerManager == null) {
            synchronized (UpDataMorePlaySettirngObservable.class) {
                if (observerManager == null) {
                    observerManager = new UpDataMorePlaySettirngObservable();
                }
            }
        }
        return observerManager;
    }

}
