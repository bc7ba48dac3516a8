/*
 * Declares the injector for the two invite friends controllers and the builder that takes the
 * parent ScreenComponent. Call appComponent before build, or the generated implementation throws
 * IllegalStateException.
 */
package com.velvabex.humanid.invitefriends.presentation.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.humanid.invitefriends.presentation.invite2.InviteFriendsController;
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeController;

/**
 * DI component for the invite friends screen
 */
public interface InviteFriendsComponent extends ComponentMarker {

    void inject(PromoCodeController sharePromoController);

    void inject(InviteFriendsController controller);

    interface Builder {

        Builder appComponent(ScreenComponent component);

        InviteFriendsComponent build();

    }
}
