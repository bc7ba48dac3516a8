/*
 * Contract shared by the paged profile presenters: a caller requests pages through loadProfiles,
 * checks canLoadMore before asking again, and reads the accumulated list with getProfiles.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.humanid.transfer.data.entity.Profile;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ProfileListPresenter {
    public abstract Disposable loadProfiles(Function1<? super List<Profile>, Unit> onSuccess);

    public abstract List<Profile> getProfiles();

    public abstract boolean canLoadMore();

    public abstract void setQuery(String query);
}
