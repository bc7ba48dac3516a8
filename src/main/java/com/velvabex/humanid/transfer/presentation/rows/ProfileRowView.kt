/*
 * Shows one profile as a clickable row with avatar, nickname, display name and balance, inflated
 * from its own layout. Callers set profile and clickListener, then call bindProfile to fill the
 * views. A click passes the current profile to the listener tagged as the search tab, and does
 * nothing while profile is null.
 */
package com.velvabex.humanid.transfer.presentation.rows

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.velvabex.base.R
import com.velvabex.base.data.utils.ImageUrls
import com.velvabex.base.presentation.utils.BalanceFormatter
import com.velvabex.base.presentation.widget.NimTextView
import com.velvabex.humanid.transfer.AppResources.DrawableIds
import com.velvabex.humanid.transfer.AppResources.LayoutIds
import com.velvabex.humanid.transfer.AppResources.ViewIds
import com.velvabex.humanid.transfer.data.entity.Profile
import com.velvabex.humanid.transfer.presentation.Tab
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener

class ProfileRowView : ConstraintLayout {

    /**
     * Nothing is drawn until bindProfile runs, so setting this field alone does not refresh the
     * views.
     */
    @JvmField
    var profile: Profile? = null
    @JvmField
    var clickListener: ProfileClickListener? = null

    private val avatarView: AppCompatImageView
    private val nicknameView: NimTextView
    private val displayNameView: NimTextView
    private val balanceView: NimTextView

    private val gapMini: Int

    constructor(context: Context) : this(context, null, 0)

    /**
     * Both constructors end here, so every row inflates the layout into itself (attach is true),
     * caches the four child views and gets the ripple background.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutIds.row_profile, this, true)
        avatarView = findViewById(ViewIds.row_profile_avatar)
        nicknameView = findViewById(ViewIds.row_profile_nickname)
        displayNameView = findViewById(ViewIds.row_profile_displayname)
        balanceView = findViewById(ViewIds.row_profile_balance)
        setOnClickListener {
            profile?.let { clickListener?.onProfileClicked(it, Tab.SEARCH) }
        }
        // Resolved once here and reused as the margin when the nickname row is hidden.
        gapMini = resources.getDimensionPixelSize(R.dimen.widget_gap_mini)
        setBackgroundResource(R.drawable.selector_rect_ripple)
    }

    fun bindProfile() {
        profile?.let {
            // Without a display name the nickname row is hidden and the remaining rows get a gap
            if (it.displayName.isBlank()) {
                // Chain style 2 is ConstraintLayout's packed chain, which keeps the remaining rows
                // together, and gapMini spaces the display name from the balance. The else branch
                // restores spread-inside (1) and zero margins, which a row bound a second time
                // needs.
                nicknameView.visibility = View.GONE
                (nicknameView.layoutParams as LayoutParams).verticalChainStyle = 2
                (displayNameView.layoutParams as LayoutParams).bottomMargin = gapMini
                (balanceView.layoutParams as LayoutParams).topMargin = gapMini
            } else {
                nicknameView.visibility = View.VISIBLE
                nicknameView.text = it.nickName
                (nicknameView.layoutParams as LayoutParams).verticalChainStyle = 1
                (displayNameView.layoutParams as LayoutParams).bottomMargin = 0
                (balanceView.layoutParams as LayoutParams).topMargin = 0
            }
            displayNameView.text = it.name
            // The balance is formatted by BalanceFormatter and prefixed with a fixed symbol and a
            // space.
            val newst = "\u0392 ${BalanceFormatter.format(it.balance)}"

            balanceView.text = newst

            // The avatar URL is rewritten to a small-resize variant before loading, and the stub
            // drawable shows until Glide finishes.
            val avatarUrl = ImageUrls.INSTANCE.withSmallResize(it.avatarUrl)
            Glide.with(context)
                    .load(avatarUrl)
                    .placeholder(AppCompatResources.getDrawable(context, DrawableIds.ic_user_stub_square))
                    .into(avatarView)
        }
    }
}
