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
        onStop();
        super.detachView();
    }

    @Override
    public void destroy() {
        onDestroy();
        super.destroy();
    }

    public void onStop() {
        disposables.clear();
    }

    public void onDestroy() {
        disposables.dispose();
    }

    protected final void dispatchViewAction(ViewAction<V> action) {
        ifViewAttached(action);
    }

    protected final void performOnView(ViewAction<V> action) {
        ifViewAttached(action);
    }
}
