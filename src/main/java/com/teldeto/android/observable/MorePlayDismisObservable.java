/*
 * Despite its own type, getInstance lazily builds and returns an OnStudentRaiseHandObservable. It
 * is kept in this class's static field, separate from the one that
 * OnStudentRaiseHandObservable.getInstance returns.
 */
package com.teldeto.android.observable;

public class MorePlayDismisObservable extends AppObservable {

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
