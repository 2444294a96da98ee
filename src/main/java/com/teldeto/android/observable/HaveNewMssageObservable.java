/*
 * Process-wide HaveNewMssageObservable: getInstance builds it on the first call, with a second
 * null check inside a class-level synchronized block, and returns that same object afterwards.
 */
package com.teldeto.android.observable;

public class HaveNewMssageObservable  extends AppObservable{

    private static HaveNewMssageObservable observerManager = null;

    public static HaveNewMssageObservable getInstance(){
        if (observerManager == null) {
            synchronized (HaveNewMssageObservable.class) {
                if (observerManager == null) {
                    observerManager = new HaveNewMssageObservable();
                }
            }
        }
        return observerManager;
    }
}
