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
import com.velvabex.humanid.transfer.presentation.ProfileListType
import com.velvabex.humanid.transfer.presentation.TransferActivity
import com.velvabex.humanid.transfer.presentation.contract.SearchContract
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener
import com.velvabex.humanid.transfer.presentation.controllers.ProfilesListController
import com.velvabex.humanid.transfer.presentation.di.TransferComponentImpl
import com.velvabex.humanid.transfer.presentation.di.TransferViewInjector
import javax.inject.Inject

class ProfilesListScreen : BaseMvpController<SearchContract.SearchView2, SearchContract.SearchPresenter, TransferViewInjector>(),
        SearchContract.SearchView2, ProfileClickListener {

    companion object {
        const val ARG_TYPE = "arg_type"
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var recyclerView: EpoxyRecyclerView
    private lateinit var toolbar: NimToolbar

    private val profilesController: ProfilesListController = ProfilesListController(this)


    override fun setRefreshing(refreshing: Boolean) {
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
        val type = args.getSerializable(ProfilesListScreen.ARG_TYPE) as ProfileListType

        presenter.setListType(type)

        if (type == ProfileListType.SEARCH) {
            val searchView = view.findViewById<SearchView>(ViewIds.screen_profiles_list_search)
            searchView.visibility = View.VISIBLE
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    presenter.onQueryTextChange(query, true)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    presenter.onQueryTextChange(newText)
                    // Queries shorter than four characters count as empty
                    profilesController.mEmptyQuery = newText.length < 4
                    profilesController.requestDelayedModelBuild(500)
                    return true
                }
            })
        }

    }

    override fun getSearchView(): View? {
        val type = args.getSerializable(ProfilesListScreen.ARG_TYPE) as ProfileListType

        if (type == ProfileListType.SEARCH) {
            val sw = view?.findViewById<SearchView>(ViewIds.screen_profiles_list_search)
            sw?.setIconified(false)
            return sw
        }
        return null
    }

    private fun setupViews(view: View) {
        recyclerView = view.findViewById(ViewIds.screen_profiles_list_recyclerview)
        recyclerView.setController(profilesController)
        recyclerView.a(EndlessScrollListener {
            presenter.clearSearch()
        })
        toolbar = view.findViewById(ViewIds.screen_profiles_list_toolbar)
        toolbar.setOnBackListener {
            router.b(this)
        }
        toolbar.setTitle(getTitleRes())
        b.a.a.a.a.g.a(recyclerView, 0)
    }

    override fun showProfiles(userList: MutableList<Profile>) {
        profilesController.addAll(userList)
    }

    override fun onProfileClicked(profile: Profile, type: ProfileListType) {
        trackTap(type)
        router.b(RouterTransaction.with(TransferAmountController().apply { args.putParcelable("user", profile) }))
    }

    private fun trackTap(type: ProfileListType) {
        when (type) {
            ProfileListType.RECENT -> analytics.track("tappedUser", "value" to "recent")
            ProfileListType.NEARBY -> analytics.track("tappedUser", "value" to "nearby")
            ProfileListType.CONTACTS -> analytics.track("tappedUser", "value" to "contacts")
            ProfileListType.SEARCH -> analytics.track("tappedUser", "value" to "search")
        }
    }


    private fun getTitleRes(): Int {
        val type = args.getSerializable(ARG_TYPE) as ProfileListType
        return when (type) {
            ProfileListType.NEARBY -> AppResources.StringIds.row_header_section_nearby
            ProfileListType.CONTACTS -> AppResources.StringIds.row_header_section_contacts
            ProfileListType.RECENT -> AppResources.StringIds.row_header_section_recent
            ProfileListType.SEARCH -> AppResources.StringIds.row_header_section_search
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = TransferComponentImpl.builder()
                .activityComponent((context as TransferActivity).getActivityComponent())
                .build()
        setComponent(component)
        component.inject(this)
    }

}
