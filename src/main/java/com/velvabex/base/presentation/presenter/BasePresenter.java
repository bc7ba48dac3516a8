/*
 * Base for Mosby presenters that owns one CompositeDisposable for subclass subscriptions. It
 * clears that container when the view detaches and disposes it when the presenter is destroyed.
 */
package com.velvabex.base.presentation.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected final CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void detachView() {
        // clear cancels current subscriptions but keeps the container usable after a later attach.
        // dispose in destroy instead makes any later add dispose its argument at once.
        disposables.clear();
        super.detachView();
    }

    @Override
    public void destroy() {
        disposables.dispose();
        super.destroy();
    }

    /**
     * Empty lifecycle hooks that subclasses may override.
     */
    public void onStop() {
    }

    public void onDestroy() {
    }
}
