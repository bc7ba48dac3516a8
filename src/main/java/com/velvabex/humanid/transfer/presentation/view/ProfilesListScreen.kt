/*
 * Lists profiles for one tab, chosen by the Tab stored under ARG_TYPE, in an Epoxy list driven by
 * ProfilesListController. The presenter sends data through the view methods, which change the
 * controller's fields and request a delayed model rebuild. On the search tab the search box is
 * shown and its text is passed to the presenter. Tapping a row records an analytics event and
 * pushes TransferAmountController with the profile. The screen must be attached to a
 * TransferActivity, because onAttach builds the injection component from that activity.
 */
package com.velvabex.humanid.transfer.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.velvabex.base.presentation.controller.base.BaseMvpController
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.widget.EndlessScrollListener
import com.velvabex.base.presentation.widget.NimToolbar
import com.velvabex.humanid.transfer.AppResources
import com.velvabex.humanid.transfer.AppResources.LayoutIds
import com.velvabex.humanid.transfer.AppResources.ViewIds
import com.velvabex.humanid.transfer.data.entity.Profile
import com.velvabex.humanid.transfer.presentation.Tab
import com.velvabex.humanid.transfer.presentation.TransferActivity
import com.velvabex.humanid.transfer.presentation.contract.SearchContract
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener
import com.velvabex.humanid.transfer.presentation.controllers.ProfilesListController
import com.velvabex.humanid.transfer.presentation.di.TransferComponentImpl
import com.velvabex.humanid.transfer.presentation.di.TransferViewInjector
import javax.inject.Inject

class ProfilesListScreen : BaseMvpController<SearchContract.SearchView, SearchContract.SearchPresenter, TransferViewInjector>(),
        SearchContract.SearchView, ProfileClickListener {

    companion object {
        /**
         * Holds a Serializable Tab, and every read casts it without a check, so the screen must be
         * created with this argument set.
         */
        const val ARG_TYPE = "arg_type"
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var recyclerView: EpoxyRecyclerView
    private lateinit var toolbar: NimToolbar

    /**
     * The screen is the controller's click listener, so row taps reach onProfileClicked.
     */
    private val profilesController: ProfilesListController = ProfilesListController(this)


    override fun setRefreshing(refreshing: Boolean) {
        // Each change to the controller's state is followed by a rebuild request delayed by 100
        // ms, so the list reflects the change.
        profilesController.mIsLoading = refreshing
        profilesController.requestDelayedModelBuild(100)
    }

    override fun showEmpty() {
        profilesController.mProfiles.clear()
        profilesController.requestDelayedModelBuild(100)
    }


    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(LayoutIds.screen_profiles_list, container, false).also {
            setupViews(it)
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Throws if ARG_TYPE is missing or is not a Tab. The presenter is told the tab before any
        // search listener is installed.
        val type = args.getSerializable(ProfilesListScreen.ARG_TYPE) as Tab

        presenter.selectTab(type)

        if (type == Tab.SEARCH) {
            val searchView = view.findViewById<SearchView>(ViewIds.screen_profiles_list_search)
            searchView.visibility = View.VISIBLE
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Submitting passes true and each keystroke passes false, so the presenter can
                    // tell a submitted search from typing.
                    presenter.onQueryTextChange(query, true)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    presenter.onQueryTextChange(newText, false)
                    // Queries shorter than four characters count as empty
                    profilesController.mEmptyQuery = newText.length < 4
                    // Rebuilds wait 500 ms after a keystroke, longer than the 100 ms used for
                    // loading and empty updates.
                    profilesController.requestDelayedModelBuild(500)
                    return true
                }
            })
        }

    }

    override fun getSearchView(): View? {
        // On the search tab this returns the search box, expanded by setIconified(false). It
        // returns null on other tabs, or when the view does not exist yet.
        val type = args.getSerializable(ProfilesListScreen.ARG_TYPE) as Tab

        if (type == Tab.SEARCH) {
            val sw = view?.findViewById<SearchView>(ViewIds.screen_profiles_list_search)
            sw?.setIconified(false)
            return sw
        }
        return null
    }

    private fun setupViews(view: View) {
        recyclerView = view.findViewById(ViewIds.screen_profiles_list_recyclerview)
        recyclerView.setController(profilesController)
        recyclerView.addOnScrollListener(EndlessScrollListener {
            presenter.clearSearch()
        })
        toolbar = view.findViewById(ViewIds.screen_profiles_list_toolbar)
        toolbar.setOnBackListener {
            router.popController(this)
        }
        toolbar.setTitle(getTitleRes())
        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0)
    }

    override fun showProfiles(userList: MutableList<Profile>) {
        // New profiles are appended by addAll rather than replacing the list, and only showEmpty
        // clears it.
        profilesController.addAll(userList)
    }

    /**
     * ProfileRowView reports Tab.SEARCH for its taps, so those taps are tracked as search
     * whichever tab this screen shows.
     */
    override fun onProfileClicked(profile: Profile, type: Tab) {
        trackTap(type)
        // The profile goes under the "user" key, the same key TransferActivity uses when it opens
        // the amount screen directly.
        router.pushController(RouterTransaction.with(TransferAmountController().apply { args.putParcelable("user", profile) }))
    }

    private fun trackTap(type: Tab) {
        // Each tab sends the same tappedUser event, with a lowercase value that names the tab.
        when (type) {
            Tab.RECENT -> analytics.sendEvent("tappedUser", "value" to "recent")
            Tab.NEARBY -> analytics.sendEvent("tappedUser", "value" to "nearby")
            Tab.CONTACTS -> analytics.sendEvent("tappedUser", "value" to "contacts")
            Tab.SEARCH -> analytics.sendEvent("tappedUser", "value" to "search")
        }
    }


    private fun getTitleRes(): Int {
        val type = args.getSerializable(ARG_TYPE) as Tab
        return when (type) {
            Tab.NEARBY -> AppResources.StringIds.row_header_section_nearby
            Tab.CONTACTS -> AppResources.StringIds.row_header_section_contacts
            Tab.RECENT -> AppResources.StringIds.row_header_section_recent
            Tab.SEARCH -> AppResources.StringIds.row_header_section_search
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails unless the hosting activity is a TransferActivity. The component must be
        // set and injected before analytics is read.
        val component = TransferComponentImpl.builder()
                .activityComponent((context as TransferActivity).getActivityComponent())
                .build()
        setComponent(component)
        component.injectPromoView(this)
    }

}
