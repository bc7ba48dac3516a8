package com.velvabex.base.presentation.controller.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bluelinelabs.conductor.Controller;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * MVP base of the app's Conductor controllers: the presenter (injected through
 * {@link MvpControllerMembersInjector}) is attached to the controller while its view is attached,
 * detached when the view is detached and destroyed with the controller.
 */
public abstract class BaseMvpController<V extends MvpView, P extends MvpPresenter<V>, C> extends Controller implements MvpView {

    public P presenter;
    private C component;

    public BaseMvpController() {
        super();
    }

    public BaseMvpController(Bundle args) {
        super(args);
    }

    public final C getComponent() {
        return component;
    }

    public final void setComponent(C component) {
        this.component = component;
    }

    public final C getControllerComponent() {
        return component;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflateView(inflater, container);
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        throw new IllegalStateException(getClass().getName() + " does not create its view");
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        onAttach(context);
    }

    protected void onAttach(Context context) {
        onContextAttached(context);
    }

    protected void onContextAttached(Context context) {
        inject(context);
    }

    protected void inject(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAttach(View view) {
        super.onAttach(view);
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        onViewBound(view);
        View focusView = getFocusView();
        if (focusView != null) {
            focusView.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    protected void onViewBound(View view) {
        onViewCreated(view);
    }

    protected void onViewCreated(View view) {
    }

    @Override
    protected void onDetach(View view) {
        onDetachView(view);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDetach(view);
    }

    protected void onDetachView(View view) {
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /** The view that takes the focus (and the keyboard) when the screen is attached. */
    public View getFocusView() {
        View view = getSearchInput();
        if (view == null) {
            view = getPhoneView();
        }
        return view != null ? view : getSearchView();
    }

    public View getSearchInput() {
        return null;
    }

    public View getPhoneView() {
        return null;
    }

    protected View getSearchView() {
        return null;
    }

    @Override
    public boolean handleBack() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return close();
    }

    public boolean close() {
        return super.handleBack();
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        View view = getView();
        if (activity != null && view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void setSoftInputMode(int mode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    public void showError(int messageRes) {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public void showErrorMessage(int messageRes) {
        showError(messageRes);
    }

    public void showMessage(String message) {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(int messageRes) {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessageRes(int messageRes) {
        showMessage(messageRes);
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
