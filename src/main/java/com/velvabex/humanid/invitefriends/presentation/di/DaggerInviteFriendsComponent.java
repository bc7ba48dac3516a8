package com.velvabex.humanid.invitefriends.presentation.di;

import com.velvabex.base.App;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.invitefriends.domain.ReferralCodeRepository;
import com.velvabex.humanid.invitefriends.domain.ReferralCodeRepositoryFactory;
import com.velvabex.humanid.invitefriends.domain.api.ReferralApi;
import com.velvabex.humanid.invitefriends.presentation.contract.InviteFriendsContract;
import com.velvabex.humanid.invitefriends.presentation.contract.ShareContract;
import com.velvabex.humanid.invitefriends.presentation.invite.InviteContactsPresenter;
import com.velvabex.humanid.invitefriends.presentation.invite.InviteContactsPresenterFactory;
import com.velvabex.humanid.invitefriends.presentation.invite.ShareLinkPresenter;
import com.velvabex.humanid.invitefriends.presentation.invite.ShareLinkPresenterFactory;
import com.velvabex.humanid.invitefriends.presentation.invite2.InviteContactsControllerInjector;
import com.velvabex.humanid.invitefriends.presentation.invite2.InviteFriendsController;
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeController;
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeControllerInjector;
import com.velvabex.phonebook.domain.db.ContactDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wires the invite friends feature from a parent ScreenComponent and an InviteFriendsModule. The
 * builder requires the parent component and creates a default module. The constructor then builds
 * the provider graph once: adapters pull shared services from the parent, and Dagger factories
 * build the API, repository, database and presenters. DoubleCheck wrappers make the referral API,
 * the contact database and both presenters single instances per component, while the referral
 * repository factory is left unwrapped. The two inject methods give a controller its presenter
 * plus resources and analytics read straight from the parent.
 */
public final class DaggerInviteFriendsComponent implements InviteFriendsComponent {
    private Provider<AnalyticsTracker> analyticsProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<ResourcesProvider> resourcesProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<ReferralApi> referralApiProvider;
    private Provider<PreferenceUtils> preferenceUtilsProvider;
    private Provider<ErrorHandler> errorHandlerProvider;
    private Provider<ReferralCodeRepository> referralRepositoryProvider;
    private Provider<ShareLinkPresenter> shareLinkPresenterProvider;
    private Provider<ShareContract.SharePresenter> sharePresenterProvider;
    /**
     * Kept so the inject methods can read resources and analytics from the parent directly,
     * without going through the provider adapters.
     */
    private ScreenComponent baseComponent;
    private Provider<App> appProvider;
    private Provider<ContactDatabase> contactDatabaseProvider;
    private Provider<InviteContactsPresenter> contactsPresenterProvider;
    private Provider<InviteFriendsContract.InviteFriendsPresenter> inviteFriendsPresenterProvider;

    private DaggerInviteFriendsComponent(BuilderImpl builder) {
        initialize(builder);
    }

    public static InviteFriendsComponent.Builder builder() {
        return new BuilderImpl();
    }

    /**
     * Order matters: each factory captures provider fields assigned above it, so moving a line
     * ahead of its inputs would store null in that factory and fail only later, on get.
     */
    private void initialize(final BuilderImpl builder) {
        this.analyticsProvider = new AnalyticsProvider(builder.component);
        this.userRepositoryProvider = new DomainProvider(builder.component);
        this.resourcesProvider = new ResourcesProviderProvider(builder.component);
        this.retrofitProvider = new RetrofitProvider(builder.component);
        // Wrapped in DoubleCheck so Retrofit.create runs once and every caller shares one
        // ReferralApi.
        this.referralApiProvider = DoubleCheck.provider(ReferralApiFactory.create(builder.module, retrofitProvider));
        this.preferenceUtilsProvider = new PreferenceUtilsProvider(builder.component);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.component);
        // Not wrapped in DoubleCheck, so each get on this provider builds a new repository, and
        // each new repository starts its own fetch in its constructor.
        this.referralRepositoryProvider = ReferralCodeRepositoryFactory.create(referralApiProvider, preferenceUtilsProvider, errorHandlerProvider);
        // The share presenter is cached here, and sharePresenterProvider below caches it again;
        // because the module returns its argument unchanged, both layers yield the same instance.
        this.shareLinkPresenterProvider = DoubleCheck.provider(ShareLinkPresenterFactory.create(analyticsProvider, userRepositoryProvider, resourcesProvider, referralRepositoryProvider));
        this.sharePresenterProvider = DoubleCheck.provider(ShareViewFactory.create(builder.module, shareLinkPresenterProvider));
        this.baseComponent = builder.component;
        this.appProvider = new AppProvider(builder.component);
        // Cached, so ContactDatabase.Companion.getInstance runs at most once through this
        // component.
        this.contactDatabaseProvider = DoubleCheck.provider(ContactDatabaseFactory.create(builder.module, appProvider));
        // Analytics here is the uncached adapter, which reads from the parent on each get, but the
        // DoubleCheck wrapper builds the presenter only once.
        this.contactsPresenterProvider = DoubleCheck.provider(InviteContactsPresenterFactory.create(analyticsProvider, contactDatabaseProvider));
        this.inviteFriendsPresenterProvider = DoubleCheck.provider(ContactsViewFactory.create(builder.module, contactsPresenterProvider));
    }

    @Override
    public void inject(PromoCodeController controller) {
        injectShareView(controller);
    }

    @Override
    public void inject(InviteFriendsController controller) {
        injectContactsView(controller);
    }

    /**
     * Sets the presenter first, then resources and analytics from the parent; each parent call
     * must return non-null, or checkNotNull throws. Resources come from the parent's getNotifier,
     * as in ResourcesProviderProvider.
     */
    private PromoCodeController injectShareView(PromoCodeController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, sharePresenterProvider.get());
        PromoCodeControllerInjector.setResources(instance, Preconditions.checkNotNull(baseComponent.getNotifier(), "Cannot return null from a non-@Nullable component method"));
        PromoCodeControllerInjector.setAnalytics(instance, Preconditions.checkNotNull(baseComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same steps as injectShareView, but with the contacts presenter and the invite controller's
     * injector.
     */
    private InviteFriendsController injectContactsView(InviteFriendsController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, inviteFriendsPresenterProvider.get());
        InviteContactsControllerInjector.setResources(instance, Preconditions.checkNotNull(baseComponent.getNotifier(), "Cannot return null from a non-@Nullable component method"));
        InviteContactsControllerInjector.setAnalytics(instance, Preconditions.checkNotNull(baseComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the parent component; this class has no setter for module, so build always creates
     * a fresh InviteFriendsModule.
     */
    private static final class BuilderImpl implements InviteFriendsComponent.Builder {
        private InviteFriendsModule module;
        private ScreenComponent component;

        private BuilderImpl() {
        }


        @Override
        public BuilderImpl appComponent(ScreenComponent builderComponent) {
            return setComponent(builderComponent);
        }

        @Override
        public InviteFriendsComponent build() {
            if (module == null) {
                this.module = new InviteFriendsModule();
            }
            // Building without appComponent throws IllegalStateException naming the
            // ScreenComponent class, rather than failing later inside a provider.
            if (component == null) {
                throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerInviteFriendsComponent(this);
        }

        public BuilderImpl setComponent(ScreenComponent component) {
            // Rejects null at once with NullPointerException, so a null parent never reaches
            // build.
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

    }

    /**
     * Adapter that reads analytics from the parent on every get, without caching; the adapters
     * below follow the same pattern, each for its own parent method.
     */
    private static class AnalyticsProvider implements Provider<AnalyticsTracker> {
        private final ScreenComponent component;

        AnalyticsProvider(ScreenComponent component) {
            this.component = component;
        }


        @Override
        public AnalyticsTracker get() {
            return getAnalytics();
        }

        public AnalyticsTracker getAnalytics() {
            return Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies UserRepository from the parent's getUserRepository.
     */
    private static class DomainProvider implements Provider<UserRepository> {
        private final ScreenComponent component;

        DomainProvider(ScreenComponent component) {
            this.component = component;
        }


        @Override
        public UserRepository get() {
            return getDomain();
        }

        public UserRepository getDomain() {
            return Preconditions.checkNotNull(component.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs ResourcesProvider with the parent's getNotifier.
     */
    private static class ResourcesProviderProvider implements Provider<ResourcesProvider> {
        private final ScreenComponent component;

        ResourcesProviderProvider(ScreenComponent component) {
            this.component = component;
        }


        @Override
        public ResourcesProvider get() {
            return getResources();
        }

        public ResourcesProvider getResources() {
            return Preconditions.checkNotNull(component.getNotifier(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only by the DoubleCheck-wrapped API factory, so Retrofit is normally read from the
     * parent once.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final ScreenComponent component;

        RetrofitProvider(ScreenComponent component) {
            this.component = component;
        }


        @Override
        public Retrofit get() {
            return getRetrofit();
        }

        public Retrofit getRetrofit() {
            return Preconditions.checkNotNull(component.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies PreferenceUtils to each newly built referral repository.
     */
    private static class PreferenceUtilsProvider implements Provider<PreferenceUtils> {
        private final ScreenComponent component;

        PreferenceUtilsProvider(ScreenComponent component) {
            this.component = component;
        }


        @Override
        public PreferenceUtils get() {
            return getPreferenceUtils();
        }

        public PreferenceUtils getPreferenceUtils() {
            return Preconditions.checkNotNull(component.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs ErrorHandler with the parent's getUtils.
     */
    private static class ErrorHandlerProvider implements Provider<ErrorHandler> {
        private final ScreenComponent component;

        ErrorHandlerProvider(ScreenComponent component) {
            this.component = component;
        }


        @Override
        public ErrorHandler get() {
            return getErrorHandler();
        }

        public ErrorHandler getErrorHandler() {
            return Preconditions.checkNotNull(component.getUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the App that the module passes on as a Context to open the contact database.
     */
    private static class AppProvider implements Provider<App> {
        private final ScreenComponent component;

        AppProvider(ScreenComponent component) {
            this.component = component;
        }


        @Override
        public App get() {
            return getApp();
        }

        public App getApp() {
            return Preconditions.checkNotNull(component.getApp(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
