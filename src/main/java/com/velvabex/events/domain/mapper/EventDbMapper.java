/*
 * Converts between the in-memory Event, whose payload sits in a nested EventGeneral, and the flat
 * EventDb row that keeps every payload field as its own column. map flattens the event by passing
 * all values by position to the EventDb constructor, and it turns the Gender into an Integer.
 * reverseMap rebuilds an EventGeneral through its setters and wraps it in a new Event. The two
 * directions are not exact inverses: reverseMap replaces null numbers with 0 and a null gender
 * with the first Gender constant.
 */
package com.velvabex.events.domain.mapper;

import com.velvabex.base.data.user.Gender;
import com.velvabex.base.domain.mapper.base.Mapper;
import com.velvabex.events.data.entity.Event;
import com.velvabex.events.data.entity.EventGeneral;
import com.velvabex.events.domain.model.EventDb;

import kotlin.jvm.internal.Intrinsics;

public final class EventDbMapper extends Mapper<Event, EventDb> {

    @Override
    public EventDb map(Event from) {
        // A null event is rejected with an exception before any field is read.
        Intrinsics.checkParameterIsNotNull(from, "from");
        EventDb eventDb;
        // The nested payload is read without a check, so an Event whose getEventData() returns
        // null fails with a NullPointerException on the next line.
        EventGeneral eventData = from.getEventData();
        // Gender is optional, and a null gender is stored as a null Integer rather than as a
        // number.
        Gender gender = eventData.getGender();
        // The arguments are positional and many share the type String, Long or Integer, so they
        // must follow the exact parameter order of the EventDb constructor. A swapped pair still
        // compiles and lands in the wrong column. Note that userId comes right after gender here.
        eventDb = new EventDb(from.getId(), from.getCreatedAt(), from.getEventTimestamp(),
                from.getEventType(), eventData.getAvatarUrl(), eventData.getDisplayName(),
                gender != null ? gender.getValue() : null, eventData.getUserId(),
                eventData.getPostId(), eventData.getPhotoId(), eventData.getNimAmount(),
                eventData.getAmount(), eventData.getPreviewUrl(), eventData.getNewGenuineLevel(),
                eventData.getPreviousGenuineLevel(), eventData.getRequestId(), eventData.getText(),
                eventData.getPurchaseId(), eventData.getOfferId(), eventData.getCost(),
                eventData.getExpireAt(), eventData.getVerificationCode(), eventData.getMerchantName(),
                eventData.getMerchantId(), eventData.getRefundAmount(), eventData.getOfferPreviewUrl(),
                eventData.getOfferVersion(), eventData.getTaxAmount(), eventData.getTaxBase(),
                eventData.getTaxDate(), eventData.getWalletOrderId(), eventData.getRefRewardType());
        return eventDb;
    }

    @Override
    public Event reverseMap(EventDb from) {
        Intrinsics.checkParameterIsNotNull(from, "from");
        EventGeneral eventGeneral = new EventGeneral();
        eventGeneral.setAvatarUrl(from.getAvatarUrl());
        eventGeneral.setDisplayName(from.getDisplayName());
        Integer g = from.getGender();
        // The stored Integer is used as an index into Gender.values(), so null picks the first
        // constant and 1 picks the second. A value below 0, or one at least the number of
        // constants, throws ArrayIndexOutOfBoundsException.
        eventGeneral.setGender(Gender.values()[g != null ? g : 0]);
        eventGeneral.setPostId(from.getPostId());
        eventGeneral.setPhotoId(from.getPhotoId());
        Long nimAmount = from.getNimAmount();
        // Each nullable number falls back to 0 here. A row with a null nimAmount therefore comes
        // back with 0, and a later map call stores 0, not null. The same holds for every defaulted
        // field below.
        eventGeneral.setNimAmount(nimAmount != null ? nimAmount : 0);
        Long amount = from.getAmount();
        eventGeneral.setAmount(amount != null ? amount : 0);
        eventGeneral.setPreviewUrl(from.getPreviewUrl());
        Integer newGenuineLevel = from.getNewGenuineLevel();
        eventGeneral.setNewGenuineLevel(newGenuineLevel != null ? newGenuineLevel : 0);
        Integer previousGenuineLevel = from.getPreviousGenuineLevel();
        eventGeneral.setPreviousGenuineLevel(previousGenuineLevel != null ? previousGenuineLevel : 0);
        eventGeneral.setRequestId(from.getRequestId());
        eventGeneral.setText(from.getText());
        eventGeneral.setPurchaseId(from.getPurchaseId());
        eventGeneral.setOfferId(from.getOfferId());
        Long cost = from.getCost();
        eventGeneral.setCost(cost != null ? cost : 0);
        eventGeneral.setExpireAt(from.getExpireAt());
        eventGeneral.setVerificationCode(from.getVerificationCode());
        eventGeneral.setMerchantName(from.getMerchantName());
        eventGeneral.setMerchantId(from.getMerchantId());
        Integer refundAmount = from.getRefundAmount();
        eventGeneral.setRefundAmount(refundAmount != null ? refundAmount : 0);
        eventGeneral.setOfferPreviewUrl(from.getOfferPreviewUrl());
        Integer offerVersion = from.getOfferVersion();
        eventGeneral.setOfferVersion(offerVersion != null ? offerVersion : 0);
        Long taxAmount = from.getTaxAmount();
        eventGeneral.setTaxAmount(taxAmount != null ? taxAmount : 0);
        Long taxBase = from.getTaxBase();
        eventGeneral.setTaxBase(taxBase != null ? taxBase : 0);
        eventGeneral.setTaxDate(from.getTaxDate());
        eventGeneral.setWalletOrderId(from.getWalletOrderId());
        eventGeneral.setUserId(from.getUserId());
        Integer refRewardType = from.getRefRewardType();
        eventGeneral.setRefRewardType(refRewardType != null ? refRewardType : 0);
        // The header values come from the row's own columns, not from the rebuilt payload.
        return new Event(from.getId(), from.getCreatedAt(),
                from.getEventTimestamp(), from.getEventType(),
                eventGeneral);
    }
}
