package com.velvabex.base.presentation.injection;

import android.content.Context;

import com.velvabex.base.domain.db.ProfileDatabase;

public final class ProfileDatabaseModule {

    public final ProfileDatabase provideProfileDatabase(Context context) {
        return ProfileDatabase.Companion.getDatabase(context);
    }
}
