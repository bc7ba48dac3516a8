/*
 * Hosts the auth flow in one Conductor router. onCreate injects dependencies through the Dagger
 * component that createComponent builds from the application's appComponent, then inflates the
 * layout and attaches the router to its container. It starts at SplashController only on a fresh
 * launch. authComponent exposes the base class's component as an AuthComponent.
 */
package com.velvabex.humanid.auth.presentation

import android.os.Bundle
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import com.velvabex.base.App
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.view.BaseActivity
import com.velvabex.humanid.auth.R
import com.velvabex.humanid.auth.presentation.di.component.AuthComponent
import com.velvabex.humanid.auth.presentation.di.component.DaggerAuthComponent
import com.velvabex.humanid.auth.presentation.entercode.SplashController
import javax.inject.Inject

class AuthActivity : BaseActivity() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate, so analyticsTracker must not be read before
        // this line.
        authComponent.inject(this)
        setContentView(R.layout.activity_auth)

        container = findViewById(R.id.activity_auth_controller_container)
        router =
            Conductor.attachRouter(this, container, savedInstanceState)
        // On a restore, the router rebuilds its back stack from savedInstanceState; setting the
        // root again would replace that restored stack.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(SplashController()))
        }
        initBranchSession(intent)
    }

    override fun createComponent(): AuthComponent {
        return DaggerAuthComponent.builder()
            .component((application as App).appComponent)
            .activity(this)
            .build()
    }

    /**
     * The cast holds because createComponent returns an AuthComponent.
     */
    val authComponent: AuthComponent
        get() = component as AuthComponent

}
