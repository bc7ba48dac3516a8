/*
 * Builds an Event from an EventV3 by copying each field of the EventV3 data object into a fresh
 * EventGeneral. It then wraps that payload with the source id, creation date and type. The reverse
 * direction always throws, so this mapper can only be used one way.
 */
package com.velvabex.events.domain.mapper;

import com.velvabex.base.domain.mapper.base.Mapper;
import com.velvabex.events.data.entity.Event;
import com.velvabex.events.data.entity.EventGeneral;
import com.velvabex.events.data.entity.EventV3;

import kotlin.jvm.internal.Intrinsics;

public final class EventEntityMapper extends Mapper<EventV3, Event> {

    @Override
    public Event map(EventV3 from) {
        Intrinsics.checkParameterIsNotNull(from, "from");
        // eventV3 holds the new EventGeneral that receives the copied fields, not the input.
        EventGeneral eventV3 = new EventGeneral();
        // getData() is called again for every field and is never null-checked, so a null data
        // object fails here on the first copy. Values go across unchanged, including nulls and the
        // Gender object, and no defaults are applied, unlike in EventDbMapper.reverseMap.
        eventV3.setAvatarUrl(from.getData().getAvatarUrl());
        eventV3.setDisplayName(from.getData().getDisplayName());
        eventV3.setGender(from.getData().getGender());
        eventV3.setPostId(from.getData().getPostId());
        eventV3.setPhotoId(from.getData().getPhotoId());
        eventV3.setNimAmount(from.getData().getNimAmount());
        eventV3.setAmount(from.getData().getAmount());
        eventV3.setPreviewUrl(from.getData().getPreviewUrl());
        eventV3.setNewGenuineLevel(from.getData().getNewGenuineLevel());
        eventV3.setPreviousGenuineLevel(from.getData().getPreviousGenuineLevel());
        eventV3.setRequestId(from.getData().getRequestId());
        eventV3.setText(from.getData().getText());
        eventV3.setPurchaseId(from.getData().getPurchaseId());
        eventV3.setOfferId(from.getData().getOfferId());
        eventV3.setCost(from.getData().getCost());
        eventV3.setExpireAt(from.getData().getExpireAt());
        eventV3.setVerificationCode(from.getData().getVerificationCode());
        eventV3.setMerchantName(from.getData().getMerchantName());
        eventV3.setMerchantId(from.getData().getMerchantId());
        eventV3.setRefundAmount(from.getData().getRefundAmount());
        eventV3.setOfferPreviewUrl(from.getData().getOfferPreviewUrl());
        eventV3.setOfferVersion(from.getData().getOfferVersion());
        eventV3.setTaxAmount(from.getData().getTaxAmount());
        eventV3.setTaxBase(from.getData().getTaxBase());
        eventV3.setTaxDate(from.getData().getTaxDate());
        eventV3.setWalletOrderId(from.getData().getWalletOrderId());
        eventV3.setUserId(from.getData().getUserId());
        eventV3.setRefRewardType(from.getData().getRefRewardType());

        // The event timestamp is taken from createdAt in epoch milliseconds. For example, a
        // createdAt whose getTime() is 5000 gives an eventTimestamp of 5000. A null createdAt
        // fails here with a NullPointerException.
        Event event = new Event(from.getId(), from.getCreatedAt(), from.getCreatedAt().getTime(), from.getType(), eventV3);
        return event;
    }

    // Only the entity-to-event direction is supported.
    @Override
    public EventV3 reverseMap(Event from) {
        // The null check runs first, so a null argument fails with the null-check exception
        // instead of the IllegalStateException.
        Intrinsics.checkParameterIsNotNull(from, "from");
        throw new IllegalStateException("don't use this method");
    }
}
