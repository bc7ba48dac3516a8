/*
 * A navigator that adds follow-up actions for certain error codes after the base handling in
 * PassportNavigator. Code 424 pushes GdprFragment and 327 pushes BlockchainFragment(true) onto the
 * host's router. Code 236 shows the deleted-user dialog, and code 1 logs the user out. Any other
 * code gets only the base handling.
 */
package com.velvabex.humanid.transfer.data

import android.app.Activity
import com.bluelinelabs.conductor.RouterTransaction
import com.velvabex.base.data.utils.PassportNavigator
import com.velvabex.base.presentation.view.BaseActivity
import com.velvabex.base.presentation.view.RouterProvider
import com.velvabex.blockchain.view.BlockchainFragment
import com.velvabex.gdpr.view.GdprFragment
import java.lang.ref.WeakReference

class ActivityEventHandler(activity: Activity) : PassportNavigator(activity) {

    /**
     * The activity is held weakly, so once it has been collected get() returns null and every type
     * check below fails, which makes each action do nothing.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun getActivityRef(): WeakReference<Activity> = activityRef

    override fun handleError(code: Int) {
        super.handleError(code)
        // The base handler always runs first, and any code not listed here falls through without
        // an extra action.
        when(code) {
            424 -> openMaintenanceScreen()
            327 -> openBlockedUserScreen()
            236 -> handleCloseEvent()
            1 -> handleBackEvent()
        }
    }

    private fun openMaintenanceScreen() {
        // Only a host that exposes a router can have the screen pushed onto it.
        if (activityRef.get() is RouterProvider) {
            val transaction = RouterTransaction.with(GdprFragment.newInstance())
            (activityRef.get() as RouterProvider).router.pushController(transaction)
        }
    }

    private fun openBlockedUserScreen() {
        if (activityRef.get() is RouterProvider) {
            (activityRef.get() as RouterProvider).router.pushController(RouterTransaction.with(BlockchainFragment.newInstance(true)))
        }
    }

    private fun handleCloseEvent() {
        val activity = activityRef.get()
        // The dialog and logout methods live on BaseActivity, so other activities are skipped.
        if (activity is BaseActivity) {
            activity.showDeletedUserDialog()
        }
    }

    private fun handleBackEvent() {
        val activity = activityRef.get()
        if (activity is BaseActivity) {
            activity.logout()
        }
    }
}
