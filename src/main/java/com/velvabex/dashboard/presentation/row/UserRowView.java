/*
 * Shows a user's nickname, display name and avatar, using three views found in the row_user layout
 * that is inflated into this ConstraintLayout.
 */
package com.velvabex.dashboard.presentation.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.velvabex.base.data.utils.ImageUrls;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.dashboard.R;

import kotlin.text.StringsKt;

public final class UserRowView extends ConstraintLayout {

    private final NimTextView nicknameText;
    private final ImageView avatar;
    private final NimTextView displayNameText;

    public UserRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.row_user,this,true);

        View view;
        view = findViewById(R.id.screen_dashboard_nickname_value);
        nicknameText = (NimTextView) view;
        view = findViewById(R.id.screen_dashboard_avatar);
        avatar = (ImageView) view;
        view = findViewById(R.id.screen_dashboard_displayname_value);
        displayNameText = (NimTextView) view;
    }

    public final void setUser(User user) {
        // The user must be non-null, since its getters are called without a check.
        nicknameText.setText(user.getNickName());
        displayNameText.setText(user.getDisplayName());
        // Loads only when the URL contains non-whitespace text; a null, empty or blank URL makes
        // no request.
        if (user.getAvatarUrl() != null && !StringsKt.isBlank((CharSequence) user.getAvatarUrl())) {
            // The URL passes through ImageUrls.withLargeResize before Glide loads it into the
            // avatar view.
            String avatarUrl = ImageUrls.INSTANCE.withLargeResize(user.getAvatarUrl());
            Glide.with(getContext())
                    .load(avatarUrl)
                    .into(avatar);
        }
    }

    public UserRowView(Context context) {
        this(context, null, 0);
    }
}
