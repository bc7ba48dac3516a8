/*
 * Builds the notifications screen's object graph. It turns providers from a parent ScreenComponent
 * into the API service, the notification manager and the presenter, then puts the presenter and a
 * notifier into a NotificationsScreen. The Builder checks its inputs and creates a default
 * NotificationModule. initialize chains the providers, and DoubleCheck wrapping gives one shared
 * service, manager and presenter per component instance.
 */
package com.velvabex.system.notification.presentation.di;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.system.notification.data.api.SystemChatApi;
import com.velvabex.system.notification.domain.SystemNotificationManager;
import com.velvabex.system.notification.domain.SystemNotificationManagerFactory;
import com.velvabex.system.notification.presentation.contract.NotificationContract;
import com.velvabex.system.notification.presentation.presenter.NotificationPresenter;
import com.velvabex.system.notification.presentation.presenter.NotificationPresenterFactory;
import com.velvabex.system.notification.presentation.view.NotificationsScreen;
import com.velvabex.system.notification.presentation.view.NotificationsScreenMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerNotificationComponent implements NotificationComponent {
    /**
     * This is kept after initialize so injection can read the notifier from the parent component
     * each time inject runs.
     */
    private ScreenComponent baseComponent;

    private Provider<Retrofit> retrofitProvider;

    private Provider<SystemChatApi> serviceProvider;

    private Provider<ErrorHandler> errorHandlerProvider;

    private Provider<SystemNotificationManager> repositoryProvider;

    private Provider<NotificationPresenter> presenterProvider;

    private Provider<NotificationContract.Presenter> viewPresenterProvider;

    /**
     * The constructor is private, so instances come only from Builder.build, after its
     * required-input checks have passed.
     */
    private DaggerNotificationComponent(Builder builder) {
        initialize(builder);
    }

    public static ComponentBuilder builder() {
        return new Builder();
    }

    /**
     * The order matters because each factory keeps the provider reference it is given when it is
     * built. Building the service before retrofitProvider, for example, would capture a null.
     */
    private void initialize(final Builder builder) {
        this.retrofitProvider = new RetrofitProvider(builder.baseComponent);
        // DoubleCheck caches the first result, so Retrofit.create runs once and every later
        // request reuses the same SystemChatApi.
        this.serviceProvider =
                DoubleCheck.provider(ServiceFactory.create(builder.presenterModule, retrofitProvider));
        // Error handling comes from the parent component. It is read only when the cached manager
        // is first built.
        this.errorHandlerProvider = new UtilsProvider(builder.baseComponent);
        this.repositoryProvider =
                DoubleCheck.provider(SystemNotificationManagerFactory.create(serviceProvider, errorHandlerProvider));
        // Because this is cached, every inject on this component receives the same
        // NotificationPresenter together with its manager and loading state.
        this.presenterProvider = DoubleCheck.provider(NotificationPresenterFactory.create(repositoryProvider));
        this.viewPresenterProvider =
                DoubleCheck.provider(PresenterFactory.create(builder.presenterModule, presenterProvider));
        this.baseComponent = builder.baseComponent;
    }

    @Override
    public void inject(NotificationsScreen view) {
        injectNotificationView(view);
    }

    private NotificationsScreen injectNotificationView(NotificationsScreen instance) {
        // The first call here triggers the whole lazy chain: Retrofit, then the service, then the
        // manager, then the presenter.
        MvpControllerMembersInjector.injectPresenter(instance, viewPresenterProvider.get());
        // The notifier is fetched from the parent on every injection and is not cached. A null
        // from the parent throws at this point rather than being injected.
        NotificationsScreenMembersInjector.injectNotifier(
                instance,
                Preconditions.checkNotNull(
                        baseComponent.getNotifier(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Adapts the parent component's Retrofit getter to a Provider. The getter runs on each get and
     * throws if it returns null.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final ScreenComponent baseComponent;

        RetrofitProvider(ScreenComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(
                    baseComponent.getRetrofit(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts the parent component's getUtils to a Provider<ErrorHandler>, with the same non-null
     * check on each get.
     */
    private static class UtilsProvider implements Provider<ErrorHandler> {
        private final ScreenComponent baseComponent;

        UtilsProvider(ScreenComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public ErrorHandler get() {
            return Preconditions.checkNotNull(
                    baseComponent.getUtils(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects inputs for build. Both setters reject null immediately through checkNotNull.
     */
    private static final class Builder implements ComponentBuilder {
        private NotificationModule presenterModule;

        private ScreenComponent baseComponent;

        private NotificationsScreen view;

        @Override
        public ComponentBuilder baseComponent(ScreenComponent baseComponent) {
            return setBaseComponent(baseComponent);
        }

        @Override
        public ComponentBuilder view(NotificationsScreen view) {
            return setView(view);
        }

        @Override
        public NotificationComponent build() {
            // The module is never set from outside, so build always creates a fresh default here.
            if (presenterModule == null) {
                this.presenterModule = new NotificationModule();
            }
            // baseComponent and view are both required, and build throws IllegalStateException
            // naming the type that was not set.
            if (baseComponent == null) {
                throw new IllegalStateException(
                        ScreenComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(
                        NotificationsScreen.class.getCanonicalName() + " must be set");
            }
            return new DaggerNotificationComponent(this);
        }

        public Builder setBaseComponent(ScreenComponent baseComponent) {
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }

        public Builder setView(NotificationsScreen view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }
}
