/*
 * Builds the dashboard list from the user, balance and event state held in its fields. Callers set
 * that state through the setters; buildModels then adds rows in a fixed order: status and user
 * rows, the financial row, the event header, either an empty-events row or one row per event, and
 * a trailing loading row. The five public row fields are filled with new models by
 * DashboardController_EpoxyHelper, which checks them before each reset. Callers must not replace
 * these fields.
 */
package com.velvabex.dashboard.presentation.controller;

import android.view.View;

import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.widget.BaseEpoxyController;
import com.velvabex.base.presentation.widget.rows.LoadingRow;
import com.velvabex.dashboard.presentation.row.EmptyEventsRowModel;
import com.velvabex.dashboard.presentation.row.EventHeaderRowModel;
import com.velvabex.dashboard.presentation.row.EventRowModel;
import com.velvabex.dashboard.presentation.row.FinancialRowModel;
import com.velvabex.dashboard.presentation.row.OnEventClickListener;
import com.velvabex.dashboard.presentation.row.UserRowModel;
import com.velvabex.dashboard.presentation.row.UserStatusRowModel;
import com.velvabex.events.data.entity.Event;

import java.util.ArrayList;
import java.util.List;

public final class DashboardController extends BaseEpoxyController {

    /**
     * Handed to the financial row on every build in which that row is added.
     */
    private final View.OnClickListener transferClickListener;
    /**
     * Given to every event row built in buildModels.
     */
    private final OnEventClickListener eventClickListener;
    /**
     * The helper overwrites these five fields with new models under fixed ids. Assigning a
     * different instance through a setter makes the helper's next validation throw
     * IllegalStateException.
     */
    public UserStatusRowModel humanRow;
    public UserRowModel userRow;
    public FinancialRowModel financialRow;
    public EventHeaderRowModel eventHeaderRow;
    public LoadingRow loadingRow;

    private User mUser;
    /**
     * -1 means no balance is known yet; buildModels leaves out the financial row while it holds
     * that value.
     */
    private long mBalance;
    /**
     * Must stay non-null, because buildModels calls isEmpty on it without a check.
     */
    private List<Event> mEvents;
    private boolean isEventsLoading;
    private boolean isRefreshing;

    public DashboardController(View.OnClickListener transferClickListener, OnEventClickListener eventClickListener) {
        this.transferClickListener = transferClickListener;
        this.eventClickListener = eventClickListener;
        mBalance = -1;
        mEvents = new ArrayList<>();

        // this is required for the first launch, because otherwise it will show event empty message
        isRefreshing = true;
    }

    public final UserStatusRowModel getHumanRow() {
        return humanRow;
    }

    public final void setHumanRow(UserStatusRowModel humanRow) {
        this.humanRow = humanRow;
    }

    public final UserRowModel getUserRow() {
        return userRow;
    }

    public final void setUserRow(UserRowModel userRow) {
        this.userRow = userRow;
    }

    public final FinancialRowModel getFinancialRow() {
        return financialRow;
    }

    public final void setFinancialRow(FinancialRowModel financialRow) {
        this.financialRow = financialRow;
    }

    public final EventHeaderRowModel getEventHeaderRow() {
        return eventHeaderRow;
    }

    public final void setEventHeaderRow(EventHeaderRowModel eventHeaderRow) {
        this.eventHeaderRow = eventHeaderRow;
    }

    public final LoadingRow getLoadingRow() {
        return loadingRow;
    }

    public final void setLoadingRow(LoadingRow loadingRow) {
        this.loadingRow = loadingRow;
    }

    public final User getMUser() {
        return mUser;
    }

    /**
     * The setters only store state; none of them starts a rebuild.
     */
    public final void setMUser(User mUser) {
        this.mUser = mUser;
    }

    public final long getMBalance() {
        return mBalance;
    }

    public final void setMBalance(long mBalance) {
        this.mBalance = mBalance;
    }

    public final List<Event> getMEvents() {
        return mEvents;
    }

    /**
     * Passing null here makes the next buildModels throw NullPointerException.
     */
    public final void setMEvents(List<Event> mEvents) {
        this.mEvents = mEvents;
    }

    public final boolean isEventsLoading() {
        return isEventsLoading;
    }

    public final void setEventsLoading(boolean isEventsLoading) {
        this.isEventsLoading = isEventsLoading;
    }

    public final boolean isRefreshing() {
        return isRefreshing;
    }

    public final void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    @Override
    protected void buildModels() {
        if (mUser != null) {
            humanRow
                    .setUserStatus(mUser.getStatus())
                    .addTo(this);

            userRow
                    .setUser(mUser)
                    .addTo(this);
        }

        if (mBalance != -1) {
            financialRow
                    .setBalance(mBalance)
                    .setTransferClickListener(transferClickListener)
                    .addTo(this);
        }

        eventHeaderRow
                .addTo(this);

        // The empty message appears only when no events are held and neither load is running. On
        // first launch, with isRefreshing true and no events, only the header and a hidden loading
        // row are added.
        if (mEvents.isEmpty()
                && !isEventsLoading
                && !isRefreshing) {

            // The fixed string id keeps this row's identity the same from one build to the next.
            new EmptyEventsRowModel()
                    .id("EMPTY_EVENTS_ID")
                    .addTo(this);
        }

        // Builds a fresh model per event, passing the event id through setIdText and the shared
        // click listener.
        for (Event event : mEvents) {
            EventRowModel eventRow = new EventRowModel();
            eventRow
                    .setIdText(event.getId())
                    .setClickListener(eventClickListener)
                    .setEvent(event);
            eventRow.addTo(this);
        }

        // Always added, but shown only while events load outside a refresh. isEventsLoading true
        // with isRefreshing false makes it visible, and a running refresh hides it.
        loadingRow
                .visible(isEventsLoading && !isRefreshing)
                .addTo(this);
    }
}
