/*
 * Hosts the dashboard inside a navigation drawer. It injects itself from a Dagger component built
 * on the app component and attaches a Conductor router to the content container. Drawer items are
 * wired to analytics, external links, actions in this app and pushed controllers. The presenter is
 * attached only between onStart and onStop, and while attached it drives the inbox badge and the
 * screens pushed by showEmptyState and hideEmptyState. An eventId extra, whether it arrives on
 * launch or through onNewIntent, opens that event's detail on top of the root.
 */
package com.velvabex.dashboard.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.velvabex.base.App
import com.velvabex.base.presentation.injection.component.ScreenComponent
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.utils.ExternalLinkOpener
import com.velvabex.base.presentation.view.BaseActivity
import com.velvabex.base.presentation.widget.NimTextView
import com.velvabex.base.presentation.widget.transition.SlideTransition
import com.velvabex.base.R
import com.velvabex.dashboard.presentation.contract.DashboardContract
import com.velvabex.dashboard.presentation.di.DaggerDashboardComponent
import com.velvabex.dashboard.presentation.di.DashboardComponent
import com.velvabex.dashboard.presentation.presenter.DashboardPresenter
import com.velvabex.dashboard.presentation.screen.DashboardScreen
import com.velvabex.dashboard.presentation.screen.EventDetailScreen
import com.velvabex.humanid.alive.view.AliveScreenController
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeController
import com.velvabex.humanid.screens.SettingsController
import com.velvabex.system.notification.presentation.view.NotificationsScreen
import javax.inject.Inject

class DashboardActivity : BaseActivity(), DashboardContract.View2 {

    @Inject lateinit var presenterActivity: DashboardPresenter
    @Inject lateinit var analytics: AnalyticsTracker

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var unreadNotificationView: NimTextView

    /**
     * onCreate casts component to DaggerDashboardComponent and DashboardScreen casts it to
     * DashboardComponent, so this must keep returning that generated class.
     */
    override fun createComponent(): ScreenComponent {
        return buildComponent()
    }

    fun buildComponent(): DashboardComponent {
        return DaggerDashboardComponent.builder().setModule((application as App).getAppComponent()).setActivity(this).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (component as DaggerDashboardComponent).inject(this)

        setContentView(R.layout.activity_dashboard)

        setupViews()

        // The router lives in the layout's content container, so it can only be attached after
        // setContentView. Passing savedInstanceState lets Conductor restore the controller stack.
        val mRouter = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.activity_dashboard_content), savedInstanceState)
        router = mRouter
        // A restored stack already has a root, so DashboardScreen is set and the launch intent is
        // handled only on a fresh start. Without this check, an eventId would be pushed again
        // after every restore.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(DashboardScreen()))
            onNewIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val eventId = intent?.getStringExtra("eventId")
        // Null and empty ids are ignored. For any other id the stack is first cut back to the
        // root, so repeated links replace the detail screen instead of piling up.
        if (!eventId.isNullOrEmpty()) {
            router.popToRoot()

            // The non-null assertion relies on the check above. FadeChangeHandler(1L, false) is a
            // 1 ms fade that leaves the screen below in the view hierarchy.
            val transaction = RouterTransaction.with(EventDetailScreen.newInstance(eventId!!))
                .pushChangeHandler(FadeChangeHandler(1L, false))
                .popChangeHandler(FadeChangeHandler(1L))

            router.pushController(transaction)
        }
    }

    private fun setupViews() {
        val versionView = findViewById<NimTextView>(R.id.nav_dash_version)
        val profileEntranceView = findViewById<NimTextView>(R.id.nav_dash_setting)
        val faqView = findViewById<NimTextView>(R.id.nav_dash_faq)
        unreadNotificationView = findViewById(R.id.nav_dash_inbox_counter)
        drawerLayout = findViewById(R.id.drawer_layout)

        versionView.setText(getString(com.velvabex.base.R.string.screen_setting_version, "1.3.2", 13.toString()))

        profileEntranceView.setOnClickListener { analytics.trackEvent("menu_settings"); openProfile() }

        faqView.setOnClickListener {
            analytics.trackEvent("menu_faq")
            ExternalLinkOpener.openLink(this, getString(R.string.link_faq))
        }
        findViewById<View>(R.id.nav_dash_playmarket_icon).setOnClickListener { ExternalLinkOpener.openPlayMarket(this) }
        findViewById<View>(R.id.nav_dash_invite_friends).setOnClickListener { analytics.trackEvent("menu_invite"); openInviteFriends() }
        findViewById<View>(R.id.nav_dash_inbox).setOnClickListener { presenterActivity.onInboxClicked() }
        findViewById<View>(R.id.nav_dash_scan_qr).setOnClickListener { navigateToScanQr() }

    }

    private fun navigateToScanQr() {
        // The action is bound to this app's package, so only a matching activity inside this app
        // can receive it. If none exists, startActivity throws ActivityNotFoundException.
        val intent = Intent(Companion.ACTION_SCAN_QR)
        intent.`package` = packageName

        startActivity(intent)
    }

    companion object {
        private const val ACTION_SCAN_QR = "com.velvabex.passport.scanqr"
    }

    override fun onStart() {
        super.onStart()
        // This pairs with detachView in onStop, so the presenter is attached only while the
        // activity is started.
        presenterActivity.attachView(this)
    }

    override fun showMessage(count: Int) {
        // A zero or negative count hides the badge: 0 gives GONE, while 3 gives VISIBLE showing
        // "3".
        unreadNotificationView.visibility = if (count > 0) View.VISIBLE else View.GONE
        unreadNotificationView.text = count.toString()
    }

    override fun showEmptyState() {
        // The fade keeps the previous controller's view in place underneath this one.
        val transaction = RouterTransaction.with(AliveScreenController())
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler())

        router.pushController(transaction)
    }

    private fun openProfile() {
        // Drawer entries push their screen onto the activity router with a slide in both
        // directions and then close the drawer.
        router.pushController(RouterTransaction.with(SettingsController())
                .pushChangeHandler(SlideTransition())
                .popChangeHandler(SlideTransition()))

        drawerLayout.closeDrawers()
    }

    private fun openInviteFriends() {
        router.pushController(RouterTransaction.with(PromoCodeController())
                .pushChangeHandler(SlideTransition())
                .popChangeHandler(SlideTransition()))

        drawerLayout.closeDrawers()
    }

    override fun hideEmptyState() {
        // Pushes NotificationsScreen over the current stack with a slide in both directions and
        // closes the drawer.
        router.pushController(RouterTransaction.with(NotificationsScreen())
            .pushChangeHandler(SlideTransition())
            .popChangeHandler(SlideTransition()))
        drawerLayout.closeDrawers()
    }

    /**
     * DashboardScreen enables this on attach and disables it on detach. Locking closed blocks
     * swipe gestures, so the drawer can only be swiped open while the dashboard is showing.
     */
    override fun setDrawerEnabled(enabled: Boolean) {
        if (!enabled) {
            drawerLayout.closeDrawers()
        }

        drawerLayout.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Public so the toolbar menu button in DashboardScreen can open the start drawer.
     */
    fun openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer and only otherwise falls through to the inherited
        // handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        // Detaching before super mirrors attachView in onStart.
        presenterActivity.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        // Final release of the presenter, which runs after onStop has already detached the view.
        presenterActivity.destroy()
        super.onDestroy()
    }
}
