/*
 * One shared OnStudentRaiseHandObservable. getInstance creates it on first use, checking the
 * static field before and inside a lock on the class, and returns it thereafter.
 */
package com.teldeto.android.observable;

public class OnStudentRaiseHandObservable extends AppObservable {

    private static OnStudentRaiseHandObservable observerManager = null;

    public static OnStudentRaiseHandObservable getInstance() {
        if (observerManager == null) {
            synchronized (OnStudentRaiseHandObservable.class) {
                if (observerManager == null) {
                    observerManager = new OnStudentRaiseHandObservable();
                }
            }
        }
        return observerManager;
    }

}
