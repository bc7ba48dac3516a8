package com.velvabex.phonebook.presentation.di;

import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.phonebook.presentation.service.ContactJobService;
import com.velvabex.phonebook.presentation.service.ContactKitKatService;

/**
 * DI component of the phonebook sync services
 */
public interface ContactComponent {

    void injectJobService(ContactJobService service);

    void injectKitKatService(ContactKitKatService service);

    interface Builder {

        Builder appComponent(AppComponent component);

        ContactComponent build();
    }
}
