/*
 * Epoxy model for a full-width, full-height row showing the no-data layout. It holds no attributes
 * of its own, so binding does nothing beyond the base bind. Equality depends only on base state
 * and on whether bound and unbound listeners are present. buildView creates a NoDataRowView in
 * code instead of inflating a layout id. The model implements NoDataRowBuilder, so callers typed
 * by that interface can still set its id.
 */
package com.velvabex.base.presentation.widget.rows;

import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class NoDataRow extends EpoxyModel<NoDataRowView>
        implements
        GeneratedModel<NoDataRowView>,
        NoDataRowBuilder {

    /**
     * Zero-sized because the model has no attributes to track.
     */
    private final BitSet assignedAttrs = new BitSet(0);

    @SuppressWarnings("WeakerAccess")
    private OnModelBoundListener<NoDataRow, NoDataRowView> boundListener;

    @SuppressWarnings("WeakerAccess")
    private OnModelUnboundListener<NoDataRow, NoDataRowView> unboundListener;

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    @Override
    protected int getDefaultLayout() {
        // Views come from buildView, so a layout id is never valid here.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    protected NoDataRowView buildView(ViewGroup parent) {
        NoDataRowView v = new NoDataRowView(parent.getContext());
        // MATCH_PARENT in both directions lets the empty-state view fill the list area, unlike the
        // wrap-content loading row.
        v.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
        return v;
    }

    @Override
    public NoDataRow id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NoDataRow id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public NoDataRow id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getSpanSize(int width, int widthPadding, int position) {
        // Takes every span, so the row sits alone on its grid line.
        return width;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder boundModel, NoDataRowView object, int position) {
        // Fails if the model changed after being added, before Epoxy binds it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bind(NoDataRowView DEPRECATED_EPOXY_TO_BE_REMOVED) {
        super.bind(DEPRECATED_EPOXY_TO_BE_REMOVED);
    }

    public void bind(final NoDataRowView object, EpoxyModel previousModel) {
        // Any other previous model gets a full bind; a previous NoDataRow has no fields to diff,
        // so only the base bind runs.
        if (!(previousModel instanceof NoDataRow)) {
            bind(object);
            return;
        }
        NoDataRow that = (NoDataRow) previousModel;
        super.bind(object);
    }

    public void handlePostBind(NoDataRowView object, int position) {
        if (boundListener != null) {
            // The listener runs before validation, so a change it makes to the model is caught.
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbind(NoDataRowView object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoDataRow)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        NoDataRow that = (NoDataRow) o;

        // Only listener presence is compared, not identity.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Matches equals: base hash, then 0 or 1 per listener, each step multiplied by 31.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NoDataRowModel_{"
                + "}"
                + super.toString();
    }

}
