/*
 * Keeps a model and a view, takes its Context from the view's activity, and collects RxJava
 * subscriptions in one CompositeDisposable. onDestroy clears those subscriptions, lets the model
 * release itself and drops the view, after which isViewAttached reports false.
 */
package com.velvelix.mvpart.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * mvp-presenter基类: holds the model and the view, and the subscriptions it ends in onDestroy
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected Context mContext;
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    private M mModel;
    private V mView;

    public BasePresenter(M model, V view) {
        mModel = model;
        mView = view;
        if (view != null) {
            mContext = view.getActivity();
        }
    }

    public M getM() {
        return mModel;
    }

    public V getV() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * Throws NullPointerException when the presenter was built with a null view, since mContext is
     * then never set.
     */
    public String getString(int resId) {
        return mContext.getString(resId);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        mDisposable.clear();
        if (mModel != null) {
            mModel.onDestroy();
        }
        mView = null;
    }
}
