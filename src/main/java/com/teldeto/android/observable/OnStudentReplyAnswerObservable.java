/*
 * Lazily created single OnStudentReplyAnswerObservable. getInstance tests the static field, locks
 * the class, tests again, constructs if still null, then returns it.
 */
package com.teldeto.android.observable;

public class OnStudentReplyAnswerObservable extends AppObservable {

    private static OnStudentReplyAnswerObservable observerManager = null;

    public static OnStudentReplyAnswerObservable getInstance() {
        if (observerManager == null) {
            synchronized (OnStudentReplyAnswerObservable.class) {
                if (observerManager == null) {
                    observerManager = new OnStudentReplyAnswerObservable();
                }
            }
        }
        return observerManager;
    }

}
