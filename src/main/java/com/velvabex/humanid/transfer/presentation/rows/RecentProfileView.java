/*
 * Row showing a profile's nickname and round avatar. Callers set the public profile and
 * clickListener fields, then call bindProfile to render; a click reports the current profile to
 * the listener with Tab.RECENT. The avatar transform is built lazily through
 * GlideTransformFactory, once per view, on the first bindProfile that has a profile.
 */
package com.velvabex.humanid.transfer.presentation.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.velvabex.base.data.utils.ImageUrls;
import com.velvabex.base.presentation.widget.CircleTransform;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.humanid.transfer.R;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.Tab;
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RecentProfileView extends ConstraintLayout {

    /**
     * Read at click time, so a listener set after construction takes effect on the next click;
     * null makes clicks do nothing.
     */
    public ProfileClickListener clickListener;

    /**
     * While null, bindProfile does nothing and clicks are ignored.
     */
    public Profile profile;

    // Created lazily on first access
    private final Lazy glideTransformLazy;

    private final AppCompatImageView avatarView;

    private final NimTextView nicknameView;

    public RecentProfileView(Context context) {
        this(context, null, 0);
    }

    public RecentProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        glideTransformLazy = LazyKt.lazy(new GlideTransformFactory(context));
        LayoutInflater.from(context).inflate(R.layout.item_recent_profile, this, true);
        View avatar = findViewById(R.id.item_recent_profile_avatar);
        avatarView = (AppCompatImageView) avatar;
        View nickname = findViewById(R.id.item_recent_profile_nickname);
        nicknameView = (NimTextView) nickname;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (profile != null) {
                    ProfileClickListener listener = clickListener;
                    if (listener != null) {
                        listener.onProfileClicked(profile, Tab.RECENT);
                    }
                }
            }
        });
    }

    /**
     * A null profile returns without touching the views, so any earlier nickname and avatar stay
     * shown. Otherwise it sets the nickname and starts a Glide load of the avatar URL passed
     * through ImageUrls.withSmallResize, showing ic_user_stub_round until the image arrives and
     * applying the cached CircleTransform.
     */
    public final void bindProfile() {
        if (profile == null) {
            return;
        }
        nicknameView.setText(profile.getNickName());
        String avatarUrl = ImageUrls.INSTANCE.withSmallResize(profile.getAvatarUrl());
        Glide.with(getContext()).load(avatarUrl)
                .placeholder(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.ic_user_stub_round))
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{getGlideTransform()})
                .into(avatarView);
    }

    /**
     * The first call invokes GlideTransformFactory; every later call returns that same instance.
     */
    private final CircleTransform getGlideTransform() {
        return (CircleTransform) glideTransformLazy.getValue();
    }
}
