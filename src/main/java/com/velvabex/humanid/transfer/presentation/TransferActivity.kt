/*
 * Hosts the transfer flow in one Conductor router attached to the activity's container, and starts
 * at TransferScreen. When the activity is launched with a user's id, avatar URL and nickname, it
 * jumps straight to the amount screen for that user. It also builds the dependency component that
 * child screens fetch through getActivityComponent, and clears the shared profile database
 * instance when destroyed.
 */
package com.velvabex.humanid.transfer.presentation

import android.os.Bundle
import android.view.ViewGroup
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import com.velvabex.base.App
import com.velvabex.base.domain.db.ProfileDatabase
import com.velvabex.base.presentation.injection.component.ScreenComponent
import com.velvabex.base.presentation.view.BaseActivity
import com.velvabex.humanid.transfer.AppResources
import com.velvabex.humanid.transfer.data.entity.Profile
import com.velvabex.humanid.transfer.presentation.di.DaggerTransferComponent
import com.velvabex.humanid.transfer.presentation.di.TransferActivityComponent
import com.velvabex.humanid.transfer.presentation.view.TransferAmountController
import com.velvabex.humanid.transfer.presentation.view.TransferScreen

class TransferActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.activity_transfer)
        container = findViewById<ViewGroup>(AppResources.ViewIds.activity_transfer_controller_container)
        router = Conductor.attachRouter(this, container, savedInstanceState)
        // After a configuration change the router restores its own back stack, so the root is set
        // only on a fresh start.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(TransferScreen()))
        }

        // Opened for a specific user: go straight to the amount screen
        if (savedInstanceState == null && intent.hasExtra("userId") && intent.hasExtra("avatarUrl") && intent.hasExtra("nickname")) {
            // The savedInstanceState check keeps a recreated activity from pushing a second amount
            // screen on top of the one the router has already restored.
            val userId: String = intent.getStringExtra("userId")
            val avatarUrl: String = intent.getStringExtra("avatarUrl")
            val nickName: String = intent.getStringExtra("nickname")
            // The profile is built only from the three extras, with null or fixed values in the
            // other fields. It is passed under the "user" key, which ProfilesListScreen also uses.
            val user = Profile(userId, null, nickName, null, null, avatarUrl, null, null, 0, 0L, 0x3DA, null)
            router.pushController(RouterTransaction.with(TransferAmountController().apply {
                args.putParcelable("user", user)
            }))
        }
    }

    override fun createComponent(): ScreenComponent = buildComponent()

    fun buildComponent(): TransferActivityComponent {
        return DaggerTransferComponent
                .builder()
                .appComponent((application as App).appComponent)
                .activity(this)
                .build()
    }

    fun getActivityComponent(): TransferActivityComponent {
        // The cast holds because createComponent returns what buildComponent built. Screens call
        // this from onAttach to build their own components.
        return component as TransferActivityComponent
    }

    override fun onDestroy() {
        ProfileDatabase.setInstance(null)
        super.onDestroy()
    }

}
