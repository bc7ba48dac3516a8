package com.velvabex.humanid.transfer.presentation.view;

import android.text.Editable;

import kotlin.Unit;
import kotlin.i.g;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LeadingZeroRemover extends Lambda implements Function1<Editable, Unit> {
    public static final LeadingZeroRemover INSTANCE = new LeadingZeroRemover();

    @Override
    public Unit invoke(Editable editable) {
        removeLeadingZero(editable);
        return Unit.INSTANCE;
    }

    public final void removeLeadingZero(Editable editable) {
        if (editable != null && editable.length() > 0 && g.a(editable, (CharSequence) "0", false, 2, (Object) null)) {
            editable.delete(0, 1);
        }
    }
    LeadingZeroRemover() {
        super(1);
    }
}
