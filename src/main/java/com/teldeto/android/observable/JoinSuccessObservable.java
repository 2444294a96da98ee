/*
 * Keeps one JoinSuccessObservable in a static field. getInstance creates it lazily behind a double
 * null check under the class lock and then reuses it.
 */
package com.teldeto.android.observable;

public class JoinSuccessObservable extends AppObservable{

    private static JoinSuccessObservable observerManager = null;

    public static JoinSuccessObservable getInstance(){
        if (observerManager == null) {
            synchronized (JoinSuccessObservable.class) {
                if (observerManager == null) {
                    observerManager = new JoinSuccessObservable();
                }
            }
        }
        return observerManager;
    }

}
