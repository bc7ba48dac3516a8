/*
 * Turns an Event into the text, icon id and flags used to show it, each chosen by a switch on the
 * integer event type. getTitle, getSubtitle, getActionText, getAmountText, getEventAvatarUrl and
 * getIconRes each map a type to a resource string, a formatted field of the event data, or a
 * fallback. Unknown types fall to an empty string, or to -1 for the icon. Titles pass through
 * boldParts so that names inserted into a template can be emphasised, with the plain text returned
 * if that fails. The two formatters are shared static fields, used both by the tax title and by
 * the created-at helpers.
 */
package com.velvabex.dashboard.presentation.event;

import a.a.a.c_2;
import a.a.a.e;
import a.a.a.f;

import android.content.res.Resources;

import com.velvabex.base.presentation.utils.AmountFormatter;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.dashboard.R;
import com.velvabex.events.data.entity.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class EventTextKt {

    /**
     * Uses 24-hour hours and minutes with a fixed US locale, so the output does not follow the
     * device locale.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * Gives an abbreviated month, a two-digit day and a four-digit year; Locale.US keeps month
     * abbreviations in English on every device. getTitle also uses it for the tax date, so
     * changing the pattern changes that title too.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

    /**
     * Builds the headline for one event from a string resource chosen by event type. Most
     * templates take the event's display name as their format argument and then pass the filled
     * string plus that same name to boldParts, so the spanned part is the name inside the
     * sentence. Each spanned part must appear in the filled text, or boldParts falls back to plain
     * text. Types with no case, including unknown ones, give an empty string rather than null.
     */
    public static final CharSequence getTitle(Event receiver, Resources res) {
        CharSequence title;
        switch (receiver.getEventType()) {
            case 0: {
                title = boldParts(res.getString(R.string.event_nim_out, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 1: {
                title = boldParts(res.getString(R.string.event_nim_in, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 5: {
                title = boldParts(res.getString(R.string.event_nim_in_post, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 7: {
                // REFERRAL events (type 7) pick the double-referral wording only when
                // refRewardType is exactly 1; any other value, including 0, uses the plain
                // referral template.
                title = boldParts(res.getString(receiver.getEventData().getRefRewardType() == 1 ? R.string.event_you_are_double_referal : R.string.event_you_are_referal, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 8: {
                title = boldParts(res.getString(R.string.event_nim_in_avatar, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 11: {
                // Created-post titles take no format argument and are returned as a plain String
                // with no bold part, like the treasury, music, ads and court cases below.
                title = res.getString(R.string.event_post_created);
                break;
            }
            case 12: {
                title = boldParts(res.getString(R.string.event_nim_out_post, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 13: {
                title = boldParts(res.getString(R.string.event_nim_out_avatar, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 14: {
                title = boldParts(res.getString(R.string.event_you_are_referer, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 15: {
                // BUY_OFFER (15) fills two placeholders, display name then merchant name, and both
                // are passed to boldParts in that order.
                title = boldParts(res.getString(R.string.event_you_bought_offer, receiver.getEventData().getDisplayName(), receiver.getEventData().getMerchantName()), receiver.getEventData().getDisplayName(), receiver.getEventData().getMerchantName());
                break;
            }
            case 21: {
                title = boldParts(res.getString(R.string.event_purchase_refund, receiver.getEventData().getDisplayName()), receiver.getEventData().getDisplayName());
                break;
            }
            case 24: {
                // Type 24 has no per-event name; the bold part is another resource string, loaded
                // first so the same text is both inserted and emphasised.
                String goods = res.getString(R.string.event_velvabex_goods);
                title = boldParts(res.getString(R.string.event_access_goods, goods), goods);
                break;
            }
            case 26: {
                int taxPaymentRes = R.string.event_tax_payment;
                // A null tax date falls back to the current time, so the title always shows a
                // date; the value is formatted with the shared US-locale pattern before it reaches
                // getString.
                Object[] formatArgs = new Object[]{DATE_FORMAT.format(receiver.getEventData().getTaxDate() != null ? receiver.getEventData().getTaxDate() : new Date())};
                title = res.getString(taxPaymentRes, formatArgs);
                break;
            }
            case 36: {
                title = res.getString(R.string.event_treasury_withdrawal);
                break;
            }
            case 37: {
                // Same pattern as type 24: the emphasised word is itself a resource string rather
                // than event data.
                String velvabex = res.getString(R.string.event_velvabex);
                title = boldParts(res.getString(R.string.event_treasury_transfer, velvabex), velvabex);
                break;
            }
            case 38: {
                title = res.getString(R.string.event_you_bought_music);
                break;
            }
            case 39: {
                title = res.getString(R.string.event_you_subscribe_music);
                break;
            }
            case 50: {
                title = res.getString(R.string.event_nim_in_ads);
                break;
            }
            case 57: {
                title = res.getString(R.string.event_court_claimer_reward);
                break;
            }
            case 58: {
                title = res.getString(R.string.event_court_claimer_penalty);
                break;
            }
            case 59: {
                title = res.getString(R.string.event_court_publisher_reward);
                break;
            }
            case 60: {
                title = res.getString(R.string.event_court_publisher_penalty);
                break;
            }
            default: {
                title = "";
            }
        }
        return title;
    }

    // Makes each given part of the title bold; falls back to the plain title if a part can't be spanned.
    public static final CharSequence boldParts(String title, String ... textForBold) {
        try {
            // The spanner wraps the whole title, and each part is applied to this one object; that
            // object, not the per-part results collected below, is what gets returned.
            e spanner = new e(title);
            Iterable parts = (Iterable) ArraysKt.asIterable(textForBold);
            Collection spannedParts = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                CharSequence part = (CharSequence)iterator.next();
                // A fresh one-element array is built for each part, so no array is shared between
                // parts.
                c_2[] spans = new c_2[]{f.a()};
                spannedParts.add(spanner.b(part, spans));
            }
            spannedParts = (List)spannedParts;
            return spanner;
        }
        catch (IndexOutOfBoundsException exception) {
            // Only IndexOutOfBoundsException is caught here; it is reported and the unformatted
            // title returned, so the caller still gets readable text, while any other exception
            // propagates.
            ErrorReporter.INSTANCE.report(exception);
            return title;
        }
    }

    public static final String getAmountText(Event receiver) {
        String amountText;
        switch (receiver.getEventType()) {
            // The default sits first, so its break is what stops it falling into case 0; Java
            // still matches the explicit cases wherever they appear.
            default: {
                amountText = "";
                break;
            }
            case 0: {
                amountText = "- \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getNimAmount());
                break;
            }
            case 1: 
            case 5: 
            case 7: 
            case 8: 
            case 14: 
            case 37: 
            case 50: 
            case 57: {
                // Incoming credits: received transfers, referral rewards, the treasury transfer,
                // ads payouts and the claimer reward.
                amountText = "+ \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getNimAmount());
                break;
            }
            case 21: {
                amountText = "+ \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getAmount());
                break;
            }
            case 11: 
            case 12: 
            case 13: 
            case 36: 
            case 38: 
            case 39: 
            case 58: 
            case 60: {
                // Outgoing debits: created and paid-for posts or photos, treasury withdrawal,
                // music purchases and both court penalties.
                amountText = "- \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getNimAmount());
                break;
            }
            case 15: {
                amountText = "- \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getCost());
                break;
            }
            case 26: {
                amountText = "- \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getTaxAmount());
                break;
            }
            case 24: {
                amountText = "- \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getNimAmount());
                break;
            }
            case 59: {
                // This is the last case, so the missing break has no effect; a case added below it
                // would be reached by fall-through.
                amountText = "+ \u0391 " + AmountFormatter.INSTANCE.format(receiver.getEventData().getNimAmount());
            }
        }
        return amountText;
    }

    /**
     * Chooses the image URL: the post preview for created posts and offer purchases (11, 15), the
     * offer preview for refunds (21), and the avatar otherwise. A null from any source becomes "",
     * so callers never receive null.
     */
    public static final String getEventAvatarUrl(Event receiver) {
        String url;
        switch (receiver.getEventType()) {
            case 11: 
            case 15: {
                url = receiver.getEventData().getPreviewUrl();
                if (url == null) {
                    url = "";
                }
                break;
            }
            case 21: {
                url = receiver.getEventData().getOfferPreviewUrl();
                if (url == null) {
                    url = "";
                }
                break;
            }
            default: {
                url = receiver.getEventData().getAvatarUrl();
                if (url != null) break;
                url = "";
            }
        }
        return url;
    }

    /**
     * Only treasury, tax, goods, music and ads types have a fixed drawable; everything else
     * returns -1, which is not a valid resource id, so callers need to test for it before loading.
     */
    public static final int getIconRes(Event receiver) {
        int iconRes;
        switch (receiver.getEventType()) {
            case 24: {
                iconRes = R.drawable.ic_acces_goods;
                break;
            }
            case 26: {
                iconRes = R.drawable.ic_tax_event;
                break;
            }
            case 36: 
            case 58: 
            case 60: {
                iconRes = R.drawable.ic_treasury_withdraw;
                break;
            }
            case 38: 
            case 39: {
                iconRes = R.drawable.ic_event_music;
                break;
            }
            case 37: 
            case 57: 
            case 59: {
                iconRes = R.drawable.ic_treasury_transfer;
                break;
            }
            case 50: {
                iconRes = R.drawable.ic_event_ads;
                break;
            }
            default: {
                iconRes = -1;
            }
        }
        return iconRes;
    }

    /**
     * Gives the secondary line by type. Types 5, 15 and 24, and unknown types, have no case and
     * fall to an empty string.
     */
    public static final CharSequence getSubtitle(Event receiver, Resources res) {
        CharSequence subtitle;
        switch (receiver.getEventType()) {
            default: {
                subtitle = "";
                break;
            }
            case 7: {
                subtitle = res.getString(R.string.event_info_RefInstall);
                break;
            }
            case 0: 
            case 11: 
            case 12: 
            case 13: {
                subtitle = res.getString(R.string.event_outcoming_transfer);
                break;
            }
            case 1: 
            case 8: {
                subtitle = res.getString(R.string.event_incoming_transfer);
                break;
            }
            case 36: {
                subtitle = res.getString(R.string.event_treasury_charged);
                break;
            }
            case 14: {
                subtitle = res.getString(R.string.event_info_RefRegistration);
                break;
            }
            case 21: {
                subtitle = res.getString(R.string.event_PurchaseRefund);
                break;
            }
            case 38: 
            case 39: {
                subtitle = res.getString(R.string.event_music_subcription);
                break;
            }
            case 26: {
                subtitle = res.getString(R.string.event_contribution_charged);
                break;
            }
            case 50: {
                subtitle = res.getString(R.string.event_paid_for_watching_ads);
                break;
            }
            case 37: {
                subtitle = res.getString(R.string.event_TreasuryTransfer);
                break;
            }
            case 59: {
                subtitle = res.getString(R.string.event_court_PublisherReward);
                break;
            }
            case 57: {
                subtitle = res.getString(R.string.event_court_ClaimerReward);
                break;
            }
            case 58: {
                subtitle = res.getString(R.string.event_info_ClaimerPenalty);
                break;
            }
            case 60: {
                subtitle = res.getString(R.string.event_info_PublisherPenalty);
            }
        }
        return subtitle;
    }

    /**
     * Returns one of two labels: send-back for the person-to-person transfer types, and invite for
     * referral, offer purchase, tax, treasury withdrawal, music, ads and court types. Types 11,
     * 21, 24, 37 and unknown ones get "".
     */
    public static final CharSequence getActionText(Event receiver, Resources res) {
        CharSequence actionText;
        switch (receiver.getEventType()) {
            default: {
                actionText = "";
                break;
            }
            case 0: 
            case 1: 
            case 5: 
            case 8: 
            case 12: 
            case 13: {
                actionText = res.getString(R.string.event_action_send_back);
                break;
            }
            case 7: 
            case 14: 
            case 15: 
            case 26: 
            case 36: 
            case 38: 
            case 39: 
            case 50: 
            case 57: 
            case 58: 
            case 59: 
            case 60: {
                actionText = res.getString(R.string.event_action_invite);
            }
        }
        return actionText;
    }

    /**
     * True for 24, 26, 50, 36 to 39 and 57 to 60; every type from 0 to 21 is false. The first
     * three are tested before the switch, so a new treasury type can go in either place.
     */
    public static final boolean isTreasuryEvent(Event receiver) {
        int eventType = receiver.getEventType();
        if (eventType == 24 || eventType == 26 || eventType == 50) {
            return true;
        }
        switch (eventType) {
            case 36: 
            case 37: 
            case 38: 
            case 39: 
            case 57: 
            case 58: 
            case 59: 
            case 60: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public static final String formatTime(Event receiver) {
        // Both time and date helpers format the same created-at value through shared static
        // formatters, so they always describe one instant.
        String time = TIME_FORMAT.format(receiver.getCreatedAt());
        return time;
    }

    public static final String formatDate(Event receiver) {
        String date = DATE_FORMAT.format(receiver.getCreatedAt());
        return date;
    }

    /**
     * Returns a constant-style label for each handled type; types without a case, including 24 and
     * 26, get the literal default text as written.
     */
    public static final String getEventTypeName(Event receiver) {
        String typeName;
        switch (receiver.getEventType()) {
            default: {
                typeName = "defoult";
                break;
            }
            case 60: {
                typeName = "COURT_PUBLISHER_PENALTY";
                break;
            }
            case 59: {
                typeName = "COURT_PUBLISHER_REWARD";
                break;
            }
            case 58: {
                typeName = "COURT_CLAIMER_PENALTY";
                break;
            }
            case 57: {
                typeName = "COURT_CLAIMER_REWARD";
                break;
            }
            case 50: {
                typeName = "ADS_PAYOUT_EVENT_TYPE";
                break;
            }
            case 39: {
                typeName = "PURCHASE_MUSIC_SUBSCRIPTION_EVENT_TYPE";
                break;
            }
            case 38: {
                typeName = "PURCHASE_MUSIC_INGRESS_EVENT_TYPE";
                break;
            }
            case 37: {
                typeName = "TREASURY_TRANSFER";
                break;
            }
            case 36: {
                typeName = "TREASURY_WITHDRAW";
                break;
            }
            case 21: {
                typeName = "PURCHASE_REFUND";
                break;
            }
            case 15: {
                typeName = "BUY_OFFER";
                break;
            }
            case 14: {
                typeName = "REGISTER_WITH_REFERAL";
                break;
            }
            case 13: {
                typeName = "YOU_NIM_PHOTO_EVENT";
                break;
            }
            case 12: {
                typeName = "YOU_NIM_POST_EVENT";
                break;
            }
            case 11: {
                typeName = "CREATED_POST_EVENT";
                break;
            }
            case 8: {
                typeName = "NIM_PHOTO_EVENT";
                break;
            }
            case 7: {
                typeName = "EVENT_TYPE_REFERRAL";
                break;
            }
            case 5: {
                typeName = "NIM_POST_EVENT";
                break;
            }
            case 1: {
                typeName = "NIM_IN_TRANSACTION_EVENT";
                break;
            }
            case 0: {
                typeName = "NIM_OUT_TRANSACTION_EVENT";
            }
        }
        return typeName;
    }
}
