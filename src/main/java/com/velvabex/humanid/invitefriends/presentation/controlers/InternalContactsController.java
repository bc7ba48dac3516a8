/*
 * Builds the contact list for Epoxy from three states: matching contacts when any exist, otherwise
 * six placeholder rows while loading, otherwise a single no-data row. addAll replaces the full
 * contact set, ends loading and resets the filter to every contact; filter narrows the visible set
 * by name. Both trigger a model build, while changes to the checked-id set or the loading flag
 * show only at the next build.
 */
package com.velvabex.humanid.invitefriends.presentation.controlers;

import com.velvabex.base.presentation.widget.BaseEpoxyController;
import com.velvabex.base.presentation.widget.rows.NoDataRow;
import com.velvabex.humanid.invitefriends.presentation.contacts.InternalContactClickListener;
import com.velvabex.humanid.invitefriends.presentation.contacts.InternalContactRowModel;
import com.velvabex.humanid.invitefriends.presentation.contacts.StubInternalContactRowModel;
import com.velvabex.phonebook.data.model.NimContact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class InternalContactsController extends BaseEpoxyController {

    /**
     * Insertion-ordered sets keep contacts in the order given while dropping duplicates by
     * NimContact's equals.
     */
    private final Set<NimContact> mContactsList;
    private final Set<String> mCheckedIdsSet;
    private final Set<NimContact> mFilteredList;
    private final InternalContactClickListener listener;
    private boolean mIsLoading;

    public InternalContactsController(InternalContactClickListener listener) {
        this.listener = listener;
        mCheckedIdsSet = new LinkedHashSet<>();
        mContactsList = new LinkedHashSet<>();
        mFilteredList = new LinkedHashSet<>();
        mIsLoading = true;
    }

    /**
     * Returns the live set, not a copy; callers add or remove contact ids there, and a row is
     * checked when its contactId is present.
     */
    public final Set<String> getMCheckedIdsSet() {
        return mCheckedIdsSet;
    }

    public final boolean getMIsLoading() {
        return mIsLoading;
    }

    public final void setMIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    @Override
    protected void buildModels() {
        if (!mFilteredList.isEmpty()) {
            for (NimContact profile : mFilteredList) {
                InternalContactRowModel model = new InternalContactRowModel();
                // The ic, sic and no data prefixes keep contact, placeholder and empty-state ids
                // apart.
                model.setId("ic" + profile.getContactId())
                        .setContact(profile)
                        .setClickListener(listener)
                        .setChecked(mCheckedIdsSet.contains(profile.getContactId()));
                model.addTo(this);
            }
        } else if (mIsLoading) {
            // placeholder rows while contacts are loading
            for (int i = 0; i < 6; i++) {
                StubInternalContactRowModel stub = new StubInternalContactRowModel();
                stub.setId("sic" + i);
                stub.addTo(this);
            }
        } else {
            NoDataRow noDataRow = new NoDataRow();
            noDataRow.id("no data");
            noDataRow.addTo(this);
        }
    }

    /**
     * Matches are case-insensitive substrings of the name, so an empty query keeps every contact;
     * before addAll the contact set is empty and, with loading still true, placeholders show.
     */
    public final void filter(String query) {
        mFilteredList.clear();
        List<NimContact> matches = new ArrayList<>();
        for (NimContact profile : mContactsList) {
            if (kotlin.text.StringsKt.contains(profile.getName(), query, true)) {
                matches.add(profile);
            }
        }
        mFilteredList.addAll(matches);
        requestModelBuild();
    }

    public final void addAll(Collection<NimContact> profilesList) {
        mIsLoading = false;
        mContactsList.clear();
        mContactsList.addAll(profilesList);
        mFilteredList.clear();
        mFilteredList.addAll(mContactsList);
        requestModelBuild();
    }
}
