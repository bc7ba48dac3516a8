package com.velvabex.phonebook.presentation.di;

import com.velvabex.base.App;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.phonebook.data.api.PhonebookApi;
import com.velvabex.phonebook.domain.db.ContactDao;
import com.velvabex.phonebook.domain.db.ContactDatabase;
import com.velvabex.phonebook.domain.prefs.ContactPreferences;
import com.velvabex.phonebook.presentation.service.ContactJobService;
import com.velvabex.phonebook.presentation.service.ContactJobServiceMembersInjector;
import com.velvabex.phonebook.presentation.service.ContactKitKatService;
import com.velvabex.phonebook.presentation.service.ContactKitKatServiceMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContactComponent implements ContactComponent {

    private Provider<PhonebookApi> phonebookApiProvider;
    private Provider<ContactDao> contactDaoProvider;
    private Provider<ContactPreferences> contactPreferencesProvider;

    private DaggerContactComponent(BuilderImpl builder) {
        initialize(builder);
    }

    public static ContactComponent.Builder builder() {
        return new BuilderImpl();
    }

    private void initialize(final BuilderImpl builder) {
        final AppComponent appComponent = builder.appComponent;
        this.phonebookApiProvider = DoubleCheck.provider(new Provider<PhonebookApi>() {
            @Override
            public PhonebookApi get() {
                return Preconditions.checkNotNull(appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method")
                        .create(PhonebookApi.class);
            }
        });
        this.contactDaoProvider = DoubleCheck.provider(new Provider<ContactDao>() {
            @Override
            public ContactDao get() {
                App app = Preconditions.checkNotNull(appComponent.getApp(), "Cannot return null from a non-@Nullable component method");
                return ContactDatabase.Companion.getInstance(app).contactDao();
            }
        });
        this.contactPreferencesProvider = DoubleCheck.provider(new Provider<ContactPreferences>() {
            @Override
            public ContactPreferences get() {
                return new ContactPreferences(Preconditions.checkNotNull(appComponent.getApp(), "Cannot return null from a non-@Nullable component method"));
            }
        });
    }

    @Override
    public void injectJobService(ContactJobService service) {
        ContactJobServiceMembersInjector.setContactDataSource(service, phonebookApiProvider.get());
        ContactJobServiceMembersInjector.setContactDao(service, contactDaoProvider.get());
        ContactJobServiceMembersInjector.setPreferences(service, contactPreferencesProvider.get());
    }

    @Override
    public void injectKitKatService(ContactKitKatService service) {
        ContactKitKatServiceMembersInjector.setContactDataSource(service, phonebookApiProvider.get());
        ContactKitKatServiceMembersInjector.setContactDao(service, contactDaoProvider.get());
        ContactKitKatServiceMembersInjector.setPreferences(service, contactPreferencesProvider.get());
    }

    private static final class BuilderImpl implements ContactComponent.Builder {
        private AppComponent appComponent;

        private BuilderImpl() {
        }

        @Override
        public ContactComponent.Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public ContactComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerContactComponent(this);
        }
    }
}
