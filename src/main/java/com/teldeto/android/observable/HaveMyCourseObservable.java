/*
 * Holds one lazily created HaveMyCourseObservable in a static field. getInstance checks it, then
 * checks again under the class lock before constructing, so callers share one instance.
 */
package com.teldeto.android.observable;

public class HaveMyCourseObservable extends  AppObservable {

    private static HaveMyCourseObservable observerManager = null;

    public static HaveMyCourseObservable getInstance(){
        if (observerManager == null) {
            synchronized (HaveMyCourseObservable.class) {
                if (observerManager == null) {
                    observerManager = new HaveMyCourseObservable();
                }
            }
        }
        return observerManager;
    }

}
