/*
 * Row view for one system notification. The constructor inflates the row layout into this
 * ConstraintLayout, keeps its text and time views, and sets equal padding on all sides.
 * bindMessage fills the text and the formatted creation time from the message content. It also
 * installs a long-press listener that copies the text to the clipboard and shows a toast. The
 * model calls bindMessage whenever the message to draw changes.
 */
package com.velvabex.system.notification.presentation.row;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvabex.base.presentation.utils.ClipboardHelper;
import com.velvabex.base.presentation.utils.DateFormatter;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.R;
import com.velvabex.system.notification.data.response.MessageResponse;

public final class SystemNotificationView extends ConstraintLayout {

    private final NimTextView messageText;
    private final NimTextView messageTime;

    public SystemNotificationView(Context context) {
        this(context, null, 0);
    }

    public SystemNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the layout's children sit under this view and the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.row_system_notification, this, true);
        View findViewById = findViewById(R.id.row_system_notification_text);
        messageText = (NimTextView) findViewById;
        View findViewById2 = findViewById(R.id.row_system_notification_time);
        messageTime = (NimTextView) findViewById2;
        applyPadding();
    }

    private void applyPadding() {
        Resources resources = getResources();
        // The same widget_gap dimension pads all four sides; the int cast truncates, so 12.7 px
        // becomes 12.
        int horizontalPadding = (int) resources.getDimension(com.velvabex.base.R.dimen.widget_gap);
        setPadding(horizontalPadding,
                (int) resources.getDimension(com.velvabex.base.R.dimen.widget_gap),
                horizontalPadding,
                (int) resources.getDimension(com.velvabex.base.R.dimen.widget_gap));
    }

    /**
     * Needs a message with non-null content; each call replaces the previous long-press listener,
     * so a recycled view always copies the message it currently shows.
     */
    public final void bindMessage(@NonNull MessageResponse message) {
        messageText.setText(message.getMessageContent().getText());
        // The time shown is the content's creation time, not any time on the outer message.
        messageTime.setText(DateFormatter.instance.formatMonthDayTime(message.getMessageContent().getCreatedAt()));
        // Long press copies the message text to the clipboard
        messageText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                ClipboardHelper clipboardHelper = ClipboardHelper.INSTANCE;
                Context context = SystemNotificationView.this.getContext();
                // The text is read from the captured message when the press happens, and the clip
                // gets the label "System messages".
                clipboardHelper.copyToClipboard(context, message.getMessageContent().getText(), "System messages");
                Toast.makeText(SystemNotificationView.this.getContext(), R.string.system_notification_copy_clipboard, Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
