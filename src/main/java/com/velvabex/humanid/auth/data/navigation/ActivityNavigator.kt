/*
 * Adds extra navigation on top of PassportNavigator's error handling, keyed on the numeric code
 * passed to handleError. Codes 404, 327 and 424 push a Conductor controller onto the held
 * activity's router, and only when that activity implements RouterProvider. Code 236 shows a
 * dialog, and only when the activity is a BaseActivity. If activityRef.get() yields null or an
 * activity of another type, the is check fails and no extra step runs.
 */
package com.velvabex.humanid.auth.data.navigation

import android.app.Activity
import com.bluelinelabs.conductor.RouterTransaction
import com.velvabex.base.data.utils.PassportNavigator
import com.velvabex.base.presentation.view.BaseActivity
import com.velvabex.base.presentation.view.RouterProvider
import com.velvabex.blockchain.view.BlockchainFragment
import com.velvabex.faceid.screen.FaceIdController
import com.velvabex.gdpr.view.GdprFragment

class ActivityNavigator(activity: Activity) : PassportNavigator(activity) {

    override fun handleError(i: Int) {
        super.handleError(i)

        // The base handling has already run at this point; codes not listed here get no extra
        // step.
        when (i) {
            404 -> openBlockedUserScreen()
            327 -> pushRouteForCode327()
            236 -> openMaintenanceScreen()
            424 -> pushRouteForCode424()
        }
    }


    /**
     * Code 236 shows the activity's deleted-user dialog rather than pushing a controller.
     */
    private fun openMaintenanceScreen() {
        val activity = activityRef.get()
        if(activity is BaseActivity){
            activity.showDeletedUserDialog()
        }

    }


    private fun openBlockedUserScreen() {
        if (activityRef.get() is RouterProvider) {
            val routerTransaction = RouterTransaction.with(FaceIdController.newInstance())
            (activityRef.get() as RouterProvider).router.pushController(routerTransaction)
        }
    }

    private fun pushRouteForCode424() {
        if (activityRef.get() is RouterProvider) {
            val routerTransaction = RouterTransaction.with(GdprFragment.newInstance())
            (activityRef.get() as RouterProvider).router.pushController(routerTransaction)
        }
    }

    private fun pushRouteForCode327() {
        if (activityRef.get() is RouterProvider) {
            val controller = BlockchainFragment.newInstance()
            (activityRef.get() as RouterProvider).router.pushController(RouterTransaction.with(controller))
        }
    }


}
