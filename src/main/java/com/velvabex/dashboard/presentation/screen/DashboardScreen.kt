/*
 * Shows the dashboard feed as a Conductor controller whose view is an Epoxy recycler driven by
 * DashboardController. The presenter pushes user, balance, events and loading state through the
 * View2 methods. Each of those methods updates DashboardController and then requests a model
 * rebuild. Swipe-to-refresh, scrolling and activity resumes call back into the presenter. The
 * Dagger component is built from the host's DashboardComponent in onContextAvailable, so the
 * controller only works inside DashboardActivity, and it unlocks that activity's drawer while
 * attached and locks it when detached.
 */
package com.velvabex.dashboard.presentation.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.velvabex.base.domain.model.User
import com.velvabex.base.presentation.controller.base.BaseMvpController
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.widget.EndlessScrollListener
import com.velvabex.base.presentation.widget.NimTextView
import com.velvabex.base.presentation.widget.transition.SlideTransition
import com.velvabex.base.R
import com.velvabex.dashboard.presentation.DashboardActivity
import com.velvabex.dashboard.presentation.contract.EventsContract
import com.velvabex.dashboard.presentation.controller.DashboardController
import com.velvabex.dashboard.presentation.di.DaggerDashboardComponent2
import com.velvabex.dashboard.presentation.di.DashboardComponent
import com.velvabex.dashboard.presentation.di.DashboardComponent2
import com.velvabex.dashboard.presentation.row.OnEventClickListener
import com.velvabex.events.data.entity.Event
import com.velvabex.editprofile.EditProfileController
import javax.inject.Inject

class DashboardScreen : BaseMvpController<EventsContract.View2,
    EventsContract.Presenter, DashboardComponent2>(), EventsContract.View2,
    OnEventClickListener {

    @Inject lateinit var mAnalytics: AnalyticsTracker

    private lateinit var recyclerView: EpoxyRecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var menuBadgeView: View
    /**
     * Declared before dashboardController because property initializers run top to bottom. If this
     * moved below, it would still be null when handed to the controller.
     */
    private val transferProfileListener = View.OnClickListener {
        onTransferClicked()
    }

    /**
     * Holds the feed state that the View2 methods change. It is created with this controller
     * rather than with the view, so its event list outlives detaches.
     */
    private val dashboardController = DashboardController(transferProfileListener, this)

    init {
        // RETAIN_DETACH keeps the view while another controller sits on top. As a result,
        // onCreateView and bindViews do not rerun on return, and the scroll position is kept.
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.screen_dashboard, container, false)
        bindViews(view)
        return view
    }

    override fun onDetach(view: View) {
        // Locks the drawer and turns off the spinner and loading row before leaving, so none of
        // them stays active while another screen is on top.
        setActivityDrawerEnabled(false)
        setProgressVisible(false)
        setEventsLoading(false)
        super.onDetach(view)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        setActivityDrawerEnabled(true)
        // The presenter is told on every attach, not just the first one, because the retained view
        // is reattached without being recreated.
        presenter.onViewAttached()
        // Asks the framework to dispatch window insets again to the reattached view.
        ViewCompat.requestApplyInsets(view)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        // Unlocking at the start of an enter change makes the drawer usable during the transition
        // rather than only after onAttach. Exit changes are left to onDetach.
        if (changeType == ControllerChangeType.POP_ENTER || changeType == ControllerChangeType.PUSH_ENTER) {
            setActivityDrawerEnabled(true)
        }
    }

    /**
     * The safe cast makes this a no-op when there is no activity or the host is another activity
     * type.
     */
    private fun setActivityDrawerEnabled(enabled: Boolean) {
        (activity as? DashboardActivity)?.setDrawerEnabled(enabled)
    }

    private fun openDrawer() {
        (activity as? DashboardActivity)?.openDrawer()
    }

    override fun setMenuBadgeVisible(enabled: Boolean) {
        menuBadgeView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setEventsLoading(enabled: Boolean) {
        dashboardController.setEventsLoading(enabled)
        // Setters on DashboardController only change state. Nothing is redrawn until
        // requestModelBuild, which is why every View2 method below repeats it.
        dashboardController.requestModelBuild()
    }

    override fun setProgressVisible(enabled: Boolean) {
        // Keeps the pull-to-refresh spinner and the controller's refreshing flag in step.
        refreshLayout.isRefreshing = enabled
        dashboardController.setRefreshing(enabled)
        dashboardController.requestModelBuild()
    }

    override fun clearEvents() {
        // Empties the controller's list in place. Later addEvents calls append to that same list.
        dashboardController.getMEvents().clear()
        dashboardController.requestModelBuild()
    }

    private fun bindViews(view: View) {
        with(view) {
            refreshLayout = findViewById(R.id.screen_dashboard_str)
            menuBadgeView = findViewById(R.id.toolbar_menu_badge)

            refreshLayout.setOnRefreshListener {
                presenter.refresh()
            }

            recyclerView = findViewById(R.id.screen_dashboard_recyclerview)
            recyclerView.setController(dashboardController)
            // The scroll listener's callback asks the presenter for more events, which come back
            // through addEvents.
            recyclerView.addOnScrollListener(EndlessScrollListener {
                presenter.loadMore()
            })
            // With no item animator, model rebuilds do not animate item changes.
            recyclerView.itemAnimator = null

            findViewById<AppCompatImageView>(R.id.toolbar_profile).setOnClickListener { onSubScreenRequested() }
            findViewById<AppCompatImageView>(R.id.toolbar_menu).setOnClickListener { openDrawer() }
            findViewById<NimTextView>(R.id.toolbar_title).setOnClickListener {
                recyclerView.smoothScrollToPosition(0)
            }
        }

    }

    private fun onSubScreenRequested() {
        val transaction = RouterTransaction.with(EditProfileController())
            .pushChangeHandler(SlideTransition())
            .popChangeHandler(SlideTransition())

        router.pushController(transaction)
    }


    private fun onTransferClicked() {
        mAnalytics.trackEvent("transfer_profile")
        val intent = Intent(Companion.ACTION_TRANSFER_PROFILE)
        // Limits the action to the host app's package.
        intent.`package` = activity?.packageName

        startActivity(intent)
    }

    override fun onContextAvailable(context: Context) {
        super.onContextAvailable(context)
        // Built here because the parent DashboardComponent comes from the host activity, which is
        // only reachable once a context exists. Both casts throw ClassCastException under any
        // other activity.
        component = DaggerDashboardComponent2.builder()
            .module((context as DashboardActivity).component as DashboardComponent)
            .screen(this)
            .build()
        // This fills mAnalytics before any click listener can use it.
        component.inject(this)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Refreshes every time the host activity resumes, for example after returning from the
        // transfer activity. The safe call skips the refresh if there is no presenter.
        presenter?.refresh()
    }

    override fun addEvents(events: MutableList<Event>) {
        // Appends rather than replaces, so loaded events accumulate until clearEvents empties the
        // list.
        dashboardController.getMEvents().addAll(events)
        dashboardController.requestModelBuild()
    }

    override fun showBalance(time: Long) {
        dashboardController.setMBalance(time)
        dashboardController.requestModelBuild()
    }


    override fun showUser(user: User) {
        dashboardController.setMUser(user)
        dashboardController.requestModelBuild()
    }

    companion object {
        private const val ACTION_TRANSFER_PROFILE = "com.velvabex.passport.transfer"
    }

    override fun onEventClick(event: Event) {
        // Events whose eventType is 15 do nothing on tap. Every other type opens its detail screen
        // with the same 1 ms fade the activity uses for eventId links.
        if (event.eventType != 15) {

            val transaction = RouterTransaction.with(EventDetailScreen.newInstance(event.id))
                .pushChangeHandler(FadeChangeHandler(1L, false))
                .popChangeHandler(FadeChangeHandler(1L))

            router.pushController(transaction)
        }

    }
}
