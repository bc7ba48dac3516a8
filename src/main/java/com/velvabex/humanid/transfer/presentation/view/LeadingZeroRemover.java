/*
 * Removes one leading "0" from editable text per call; a single stateless instance serves as a
 * Kotlin one-argument callback on the amount field.
 */
package com.velvabex.humanid.transfer.presentation.view;

import android.text.Editable;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LeadingZeroRemover extends Lambda<Unit> implements Function1<Editable, Unit> {
    public static final LeadingZeroRemover INSTANCE = new LeadingZeroRemover();

    @Override
    public Unit invoke(Editable editable) {
        removeLeadingZero(editable);
        return Unit.INSTANCE;
    }

    public final void removeLeadingZero(Editable editable) {
        // Null or empty text is skipped; "007" becomes "07", and a lone "0" becomes empty.
        if (editable != null && editable.length() > 0 && StringsKt.startsWith(editable, (CharSequence) "0", false)) {
            editable.delete(0, 1);
        }
    }
    LeadingZeroRemover() {
        super(1);
    }
}
