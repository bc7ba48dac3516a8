/*
 * Feeds system notification messages to an Epoxy list. Callers push messages with addAll or drop
 * them with clear, and each of these requests a rebuild; buildModels then turns the stored set
 * into rows. While no messages are held and the loading flag is true, a single full-size loading
 * row is shown instead. Once the flag is false and the set is empty, a placeholder message
 * carrying the empty-state text is put into the set and drawn like any other message.
 */
package com.velvabex.system.notification.presentation.controller;

import androidx.annotation.NonNull;

import com.velvabex.base.presentation.widget.BaseEpoxyController;
import com.velvabex.system.notification.data.response.MessageContentResponse;
import com.velvabex.system.notification.data.response.MessageResponse;
import com.velvabex.system.notification.presentation.row.MatchParentLoadingRowModel;
import com.velvabex.system.notification.presentation.row.SystemNotificationRowModel;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SystemNotificationController extends BaseEpoxyController {

    /**
     * Insertion order fixes the row order, and a message equal to one already held is dropped, so
     * adding the same message twice yields one row.
     */
    private final Set<MessageResponse> mMessageList = new LinkedHashSet<>();
    private String emptyStateMessageText = "";
    private boolean mIsLoading = true;

    public String getEmptyStateMessageText() {
        return emptyStateMessageText;
    }

    public void setEmptyStateMessageText(@NonNull final String emptyStateMessageText) {
        this.emptyStateMessageText = emptyStateMessageText;
    }

    public boolean getMIsLoading() {
        return mIsLoading;
    }

    public void setMIsLoading(final boolean mIsLoading) {
        this.mIsLoading = mIsLoading;
    }

    @Override
    protected void buildModels() {
        // Loading wins only while the set is empty; if any message is held, rows are drawn even
        // when mIsLoading is still true.
        if (mMessageList.isEmpty() && mIsLoading) {
            new MatchParentLoadingRowModel()
                    .id(new Number[]{12346789})
                    .visible(true)
                    .addTo(this);
        } else {
            if (mMessageList.isEmpty()) {
                // The placeholder stays in the set after this build, so later builds draw it again
                // until clear removes it.
                mMessageList.add(createEmptyStateMessage());
            }
            for (final MessageResponse message : mMessageList) {
                // text() sets the row's Epoxy id from the message id, so each row keeps a stable
                // identity across rebuilds.
                new SystemNotificationRowModel()
                        .text(message.getMessageId())
                        .message(message)
                        .addTo(this);
            }
        }
    }

    public void clear() {
        mMessageList.clear();
        // Rebuilding after the change lets buildModels show the loader or the placeholder for the
        // now empty set.
        requestModelBuild();
    }

    public void addAll(@NonNull final Collection<MessageResponse> profilesList) {
        mMessageList.addAll(profilesList);
        requestModelBuild();
    }

    @NonNull
    private MessageResponse createEmptyStateMessage() {
        // Built with the current time and the current emptyStateMessageText, so the text must be
        // set before the first empty build to appear.
        return new MessageResponse("123467890",
                "123467890",
                new Date(),
                null,
                new MessageContentResponse(new Date(),
                        1,
                        emptyStateMessageText));

    }
}
