package com.velvabex.humanid.transfer.presentation.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.g_2;
import com.velvabex.base.data.utils.ImageUrls;
import com.velvabex.base.presentation.widget.CircleTransform;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.humanid.transfer.R;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.Tab;
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener;

import kotlin.d_2;
import kotlin.e_2;

public final class RecentProfileView extends ConstraintLayout {

    public ProfileClickListener profileClickListener;

    public Profile profile;

    // Created lazily on first access
    private final d_2 glideTransformLazy;

    private final AppCompatImageView avatarView;

    private final NimTextView nicknameView;

    public RecentProfileView(Context context) {
        this(context, null, 0);
    }

    public RecentProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        glideTransformLazy = e_2.a(new GlideTransformFactory(context));
        LayoutInflater.from(context).inflate(R.layout.item_recent_profile, this, true);
        View avatar = findViewById(R.id.item_recent_profile_avatar);
        avatarView = (AppCompatImageView) avatar;
        View nickname = findViewById(R.id.item_recent_profile_nickname);
        nicknameView = (NimTextView) nickname;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (profile != null) {
                    ProfileClickListener listener = profileClickListener;
                    if (listener != null) {
                        listener.onProfileClick(profile, Tab.RECENT);
                    }
                }
            }
        });
    }

    public final void bindProfile() {
        if (profile == null) {
            return;
        }
        nicknameView.setText(profile.getNickname());
        String avatarUrl = ImageUrls.INSTANCE.getImageUrl(profile.getAvatar());
        g_2.b(getContext()).a(avatarUrl)
                .a(androidx.appcompat.a.a.a_2.b(getContext(), R.drawable.ic_user_stub_round))
                .a(new com.bumptech.glide.load.g[]{getGlideTransform()})
                .a(avatarView);
    }

    private final CircleTransform getGlideTransform() {
        return (CircleTransform) glideTransformLazy.a();
    }
}
