/*
 * Shares one UpdateStudentListObservable. getInstance constructs it on first use after rechecking
 * the static field under the class lock and returns it on every call.
 */
package com.teldeto.android.observable;

public class UpdateStudentListObservable extends AppObservable {

    private static UpdateStudentListObservable observerManager = null;

    public static UpdateStudentListObservable getInstance(){
        if (observerManager == null) {
            synchronized (UpdateStudentListObservable.class) {
                if (observerManager == null) {
                    observerManager = new UpdateStudentListObservable();
                }
            }
        }
        return observerManager;
    }


}
