/*
 * Renders one contact row: name, first phone number and an avatar that is either a fixed selected
 * image or a round initials badge. The model writes the public contact, selected and listener
 * fields, then calls bind to push them into the child views; setting the fields alone changes
 * nothing on screen. Taps reach the listener only while both a contact and a listener are set.
 */
package com.velvabex.humanid.invitefriends.presentation.contacts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.R;
import com.velvabex.humanid.invitefriends.domain.ContactInitials;
import com.velvabex.phonebook.data.model.NimContact;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InternalContactRowView extends ConstraintLayout {

    private final AppCompatImageView avatarView;
    private final NimTextView nameView;
    private final NimTextView phoneView;

    public NimContact contact;
    public InternalContactClickListener listener;
    public boolean selected;

    public InternalContactRowView(Context context) {
        this(context, null, 0);
    }

    public InternalContactRowView(Context context,
                                  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the row layout with this view as its parent, so the three child lookups below
        // find their ids.
        LayoutInflater.from(context).inflate(R.layout.row_internal_contact, this, true);

        avatarView = findViewById(R.id.row_internal_contact_avatar);
        nameView = findViewById(R.id.row_internal_contact_name);
        phoneView = findViewById(R.id.row_internal_contact_phone);

        // Resolves the theme's selectableItemBackground attribute to a drawable resource, giving
        // the row the theme's pressed feedback.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        setBackground(ContextCompat.getDrawable(context, typedValue.resourceId));

        setOnClickListener(v -> {
            if (contact != null && listener != null) {
                listener.onContactClick(contact);
            }
        });
    }

    /**
     * With no contact the texts are cleared; a null or empty number list also leaves the phone
     * text empty, as firstOrNull gives null for an empty list.
     */
    public final void bind() {
        nameView.setText(contact != null ? contact.getName() : null);
        String phone = null;
        if (contact != null) {
            List<String> phoneNumbers = contact.getPhoneNumbers();
            if (phoneNumbers != null) {
                phone = CollectionsKt.firstOrNull(phoneNumbers);
            }
        }
        phoneView.setText(phone);

        if (selected) {
            avatarView.setImageResource(R.drawable.avatar_selected_contact);
        } else {
            // Unselected rows get a round badge on a white fill holding
            // ContactInitials.initials(contact), styled from the base module's color, font and
            // dimension resources.
            com.amulyakhare.textdrawable.TextDrawable drawable = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig()
                    .textColor(ContextCompat.getColor(getContext(), com.velvabex.base.R.color.black_alpha_50))
                    .useFont(ResourcesCompat.getFont(getContext(), com.velvabex.base.R.font.graphik_medium))
                    .fontSize(getResources().getDimensionPixelSize(com.velvabex.base.R.dimen.text_normal))
                    .withBorder(getResources().getDimensionPixelSize(com.velvabex.base.R.dimen.widget_gap_micro))
                    .endConfig()
                    .buildRound(ContactInitials.initials(contact), Color.WHITE);
            avatarView.setImageDrawable(drawable);
        }
    }
}
