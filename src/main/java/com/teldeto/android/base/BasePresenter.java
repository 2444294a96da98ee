/*
 * Holds view and model as public fields. setMV must be called before either is used.
 */
package com.teldeto.android.base;

/**
 * MVP 中 Presenter 的基类, 持有 View 与 Model
 */
public abstract class BasePresenter<V, M> {

    public V view;
    public M model;

    public void setMV(V v, M m) {
        this.view = v;
        this.model = m;
    }
}
