/*
 * Builds the profile search list for an Epoxy RecyclerView from a set of profiles and two flags.
 * Callers append results with addAll, which schedules a rebuild, and toggle mIsLoading and
 * mEmptyQuery through setters. buildModels then shows profile rows, loading placeholders or a
 * no-data row, plus a trailing loading row while loading.
 */
package com.velvabex.humanid.transfer.presentation.controllers;

import com.velvabex.base.presentation.widget.BaseEpoxyController;
import com.velvabex.base.presentation.widget.rows.LoadingRow;
import com.velvabex.base.presentation.widget.rows.NoDataRow;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.rows.ProfileRowModel;
import com.velvabex.humanid.transfer.presentation.rows.ProfileStubRowModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ProfilesListController extends BaseEpoxyController {

    /**
     * Must be assigned before the first model build, since buildModels calls addIf on it
     * unconditionally.
     */
    public LoadingRow mLoadingRow;

    private final ProfileClickListener clickListener;
    /**
     * Insertion-ordered set, so rows appear in arrival order and a profile equal to one already
     * held is not added twice. getMProfiles exposes this live set, so callers can clear it.
     */
    private final Set<Profile> mProfiles = (Set) new LinkedHashSet();
    private boolean mIsLoading;
    /**
     * Starts true, so an untouched controller with no profiles that is not loading shows nothing
     * rather than the no-data row.
     */
    private boolean mEmptyQuery = true;

    public ProfilesListController(ProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final LoadingRow getMLoadingRow() {
        return this.mLoadingRow;
    }

    public final void setMLoadingRow(LoadingRow loadingRow) {
        this.mLoadingRow = loadingRow;
    }

    public final Set<Profile> getMProfiles() {
        return this.mProfiles;
    }

    public final boolean getMIsLoading() {
        return this.mIsLoading;
    }

    public final void setMIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public final boolean getMEmptyQuery() {
        return this.mEmptyQuery;
    }

    public final void setMEmptyQuery(boolean emptyQuery) {
        this.mEmptyQuery = emptyQuery;
    }

    @Override
    protected void buildModels() {
        // Profile rows take precedence; placeholders and the no-data row appear only while the set
        // is empty.
        if (!this.mProfiles.isEmpty()) {
            Iterator iterator = this.mProfiles.iterator();
            while (iterator.hasNext()) {
                Profile profile = (Profile) iterator.next();
                ProfileRowModel rowModel = (new ProfileRowModel()).setIdKey((CharSequence) ("R" + profile.getUserId())).setProfile(profile).setClickListener(this.clickListener);
                rowModel.addTo(this);
            }
        } else if (this.mIsLoading) {
            // Six stub rows keyed rs0 to rs5 fill the list while the first results load.
            for (int index = 0; index < 6; index++) {
                (new ProfileStubRowModel()).setIdKey((CharSequence) ("rs" + index)).addTo(this);
            }
        } else if (!this.mEmptyQuery) {
            (new NoDataRow()).id((CharSequence) "no_data").addTo(this);
        }

        // Added whenever loading is on, even below existing rows, so loading more results still
        // shows progress under the current rows.
        this.mLoadingRow.addIf(this.mIsLoading, this);
    }

    public final void addAll(Collection<Profile> profilesList) {
        this.mProfiles.addAll(profilesList);
        // The rebuild is delayed 100 ms, so several addAll calls in quick succession can share one
        // model build.
        this.requestDelayedModelBuild(100);
    }
}
