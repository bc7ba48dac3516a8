/*
 * A screen for picking phone contacts and inviting them by SMS. Contacts handed over through
 * showContacts fill an Epoxy list, and a tapped row is forwarded to the presenter. addContact and
 * removeContact keep the chip input and the list's checked-id set in step. Typing in the chip
 * input filters the list locally, and showSelectedContacts opens the SMS app with the invite text.
 * Dependencies arrive in inject, and the referral values are read from args in onViewCreated.
 */
package com.velvabex.humanid.invitefriends.presentation.invite2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyRecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.controller.base.BaseMvpController
import com.velvabex.base.presentation.resources.ResourcesProvider
import com.velvabex.base.presentation.view.BaseActivity
import com.velvabex.base.presentation.widget.NimTextView
import com.velvabex.base.presentation.widget.NimToolbar
import com.velvabex.base.R
import com.velvabex.humanid.invitefriends.presentation.contacts.InternalContactClickListener
import com.velvabex.humanid.invitefriends.presentation.contract.InviteFriendsContract
import com.velvabex.humanid.invitefriends.presentation.controlers.InternalContactsController
import com.velvabex.humanid.invitefriends.presentation.di.DaggerInviteFriendsComponent
import com.velvabex.humanid.invitefriends.presentation.di.InviteFriendsComponent
import com.velvabex.phonebook.data.model.NimContact
import com.velvabex.phonebook.presentation.service.ContactServiceLauncher
import com.pchmn.materialchips.ChipsInput
import com.pchmn.materialchips.model.ChipInterface
import javax.inject.Inject

class InviteFriendsController : BaseMvpController<InviteFriendsContract.InviteFriendsView, InviteFriendsContract.InviteFriendsPresenter, InviteFriendsComponent>(), InviteFriendsContract.InviteFriendsView, InternalContactClickListener {

    @Inject
    lateinit var mResources: ResourcesProvider

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var listView: EpoxyRecyclerView
    private lateinit var searchView: ChipsInput
    private lateinit var actionView: NimTextView
    /**
     * Built with this controller as its click listener, so a tapped row ends up in onContactClick.
     */
    private val contactsController = InternalContactsController(this)

    /**
     * Both values are set only in onViewCreated, so showSelectedContacts must not run before it or
     * the lateinit access throws.
     */
    private lateinit var referralCode: String
    private lateinit var userLink: String

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.screen_invite_friends, container, false)
        initViews(view)
        return view
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        ContactServiceLauncher.INSTANCE.startSyncService(activity)
        // A missing key gives an empty string rather than null, so the lateinit fields are always
        // assigned here.
        referralCode = args.getString("REFERRAL_CODE_key", "")
        userLink = args.getString("USER_LINK_key", "")
    }

    /**
     * Called from createView, and it reads mResources, so inject must already have run.
     */
    private fun initViews(root: View) {

        val toolbar = root.findViewById<NimToolbar>(R.id.screen_invite_friends_toolbar)
        toolbar.setOnBackListener {
            router.popController(this)
        }

        listView = root.findViewById(R.id.screen_invite_friends_list)
        listView.setControllerAndBuildModels(contactsController)

        searchView = root.findViewById(R.id.screen_invite_friends_search)
        searchView.setHint(mResources.getString(R.string.screen_invite_friends_hint))
        searchView.addChipsListener(object : ChipsInput.ChipsListener {
            override fun onTextChanged(sequence: CharSequence?) {
                // The analytics event is sent only for a non-null sequence, while the filter still
                // runs and gets an empty string for null.
                sequence?.let { analytics.sendEvent("search_friend", Pair("value", sequence)) }
                contactsController.filter(sequence?.toString() ?: "")
            }

            override fun onChipRemoved(chip: ChipInterface, p1: Int) {
                presenter.onSearchQueryChanged(chip.id as String)
            }

            override fun onChipAdded(p0: ChipInterface, p1: Int) {}
        })

        actionView = root.findViewById(R.id.screen_invite_friends_action)
        // The action button only asks the presenter to load contacts; sending happens later in
        // showSelectedContacts.
        actionView.setOnClickListener { presenter.loadContacts() }
    }

    override fun showContacts(contacts: Collection<NimContact>) {
        contactsController.addAll(contacts)
    }

    override fun onContactClick(contact: NimContact) {
        presenter.onContactSelected(contact)
    }

    /**
     * The contact id is used as the chip id so that removeContact can find the chip again with
     * removeChipById.
     */
    override fun addContact(contact: NimContact) {
        searchView.addChip(contact.contactId, Uri.EMPTY, contact.name, contact.phoneNumbers.toString())
        contactsController.mCheckedIdsSet.add(contact.contactId)
        // A rebuild is requested after the set changes, so the list redraws with the new checked
        // state.
        contactsController.requestModelBuild()
    }

    override fun removeContact(contact: NimContact) {
        contactsController.mCheckedIdsSet.remove(contact.contactId)
        searchView.removeChipById(contact.contactId)
        contactsController.requestModelBuild()
    }

    /**
     * Resets the button to its default label and smaller text, and removes the count badge.
     */
    override fun clearContacts() {
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.text_extra_small).toFloat())
        actionView.setCompoundDrawables(null, null, null, null)
        actionView.setText(R.string.screen_friends_action_default)
    }

    override fun showSelectedCount(count: Int) {
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.text_small).toFloat())
        actionView.setCompoundDrawables(createSelectedBadge(count), null, null, null)
        actionView.setText(R.string.screen_friends_action_selected)
    }

    private fun createSelectedBadge(count: Int): TextDrawable {
        val drawable = TextDrawable.builder().beginConfig().textColor(mResources.getColor(R.color.selected_number_color)).useFont(ResourcesCompat.getFont(activity!!, com.velvabex.base.R.font.graphik_medium)).fontSize(mResources.getDimensionPixelSize(com.velvabex.base.R.dimen.text_extra_small)).endConfig().buildRound(count.toString(), mResources.getColor(com.velvabex.base.R.color.white))
        // setCompoundDrawables draws using the drawable's own bounds, so without this 60 by 60
        // pixel box the badge would not appear.
        drawable.setBounds(0, 0, 60, 60)
        return drawable
    }

    override fun inject(context: Context) {
        super.inject(context)
        // The cast assumes the host is a BaseActivity; any other context throws a
        // ClassCastException here.
        setComponent(
                DaggerInviteFriendsComponent
                        .builder()
                        .appComponent((context as BaseActivity).getComponent())
                        .build()
        )
        getComponent().inject(this)
    }

    /**
     * Joins every phone number of every selected contact into one smsto address. For example,
     * contacts with numbers [a, b] and [c] build "a;b;c;", and trimming the last separator leaves
     * "smsto:a;b;c".
     */
    override fun showSelectedContacts(mSelectedContacts: MutableSet<NimContact>) {
        val numbers = StringBuilder()
        mSelectedContacts.forEach {
            it.phoneNumbers.forEach {
                numbers.append("$it" + ";")
            }
        }
        // An empty set leaves nothing to trim, and the intent is sent with a bare "smsto:"
        // address.
        if (numbers.isNotEmpty()) numbers.delete(numbers.length - 1, numbers.length)
        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.toString()))
        // The message body is the invite string formatted with the user link and the referral
        // code.
        sendIntent.putExtra("sms_body", mResources.getFormattedString(R.string.invite_sms_text, userLink, referralCode))
        startActivity(sendIntent)
    }
}
