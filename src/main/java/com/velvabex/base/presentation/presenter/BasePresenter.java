package com.velvabex.base.presentation.presenter;

public abstract class BasePresenter<V extends com.c.a.a.d> extends com.c.a.a.b_2<V> {

    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    protected final io.reactivex.b.a_2 getDisposables() {
        return disposables;
    }

    @Override
    public void a() {
        disposables.c();
        super.a();
    }

    @Override
    public void b() {
        disposables.a();
        super.b();
    }
}
