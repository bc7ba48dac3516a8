/*
 * Epoxy model for a full-width row that shows or hides a progress indicator. The visible flag is
 * set through visible or setLoading, stored in the model, and pushed to a BaseCustomView when
 * Epoxy binds. buildView creates that view in code, so no layout resource is used. Equality and
 * hash cover the flag and whether each listener is set, which Epoxy diffing uses to decide whether
 * a row changed. The model must not change between being added to a controller and being bound.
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

public class LoadingRow extends EpoxyModel<BaseCustomView>
        implements
        GeneratedModel<BaseCustomView> {

    /**
     * Bit 0 records that visible has been assigned.
     */
    private final BitSet assignedAttrs = new BitSet(1);

    private boolean visible;

    @SuppressWarnings("WeakerAccess")
    private OnModelBoundListener<LoadingRow, BaseCustomView> boundListener;

    @SuppressWarnings("WeakerAccess")
    private OnModelUnboundListener<LoadingRow, BaseCustomView> unboundListener;

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // Adds the model through Epoxy's debug-validating path, which is what the later
        // validateStateHasNotChangedSinceAdded checks compare against.
        addWithDebugValidation(modelCollector);
    }

    @Override
    protected int getDefaultLayout() {
        // Views come from buildView instead, so asking for a layout id is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    protected BaseCustomView buildView(ViewGroup parent) {
        BaseCustomView v = new BaseCustomView(parent.getContext());
        // MATCH_PARENT width with WRAP_CONTENT height gives a full-width row sized by the progress
        // layout.
        v.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public LoadingRow visible(boolean visible) {
        assignedAttrs.set(0);
        // onMutation runs before the field write, so Epoxy can reject a change made after the
        // model was added to a controller.
        onMutation();
        this.visible = visible;
        return this;
    }

    public LoadingRow setLoading(boolean loading) {
        // Alias of visible: true shows the indicator, false hides it.
        return visible(loading);
    }

    public LoadingRow id(long id) {
        super.id(id);
        return this;
    }

    public LoadingRow id(Number... ids) {
        super.id(ids);
        return this;
    }

    public LoadingRow id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getSpanSize(int width, int widthPadding, int position) {
        // Returning the whole span count makes the row fill its grid line, e.g. 3 of 3 spans.
        return width;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder boundModel, BaseCustomView object, int position) {
        // Fails if the model was mutated after addTo, since its view would otherwise show state
        // the diff never saw.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bind(BaseCustomView DEPRECATED_EPOXY_TO_BE_REMOVED) {
        super.bind(DEPRECATED_EPOXY_TO_BE_REMOVED);
        DEPRECATED_EPOXY_TO_BE_REMOVED.setLoading(visible);
    }

    public void bind(final BaseCustomView object, EpoxyModel previousModel) {
        // With no earlier LoadingRow to compare against, this falls back to a full bind.
        if (!(previousModel instanceof LoadingRow)) {
            bind(object);
            return;
        }
        LoadingRow that = (LoadingRow) previousModel;
        super.bind(object);
        // Touches the view only when the flag changed, e.g. true after true makes no setLoading
        // call.
        if (visible != that.visible) {
            object.setLoading(visible);
        }
    }

    public void handlePostBind(BaseCustomView object, int position) {
        if (boundListener != null) {
            // The listener runs before the check that follows, so any change it makes to the model
            // is caught.
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbind(BaseCustomView object) {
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
        if (!(o instanceof LoadingRow)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        LoadingRow that = (LoadingRow) o;

        // Listeners count by presence only, so two rows with different non-null listeners still
        // compare equal.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if (visible != that.visible) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals so equal models hash alike; each flag adds 0 or 1 after the running value
        // is multiplied by 31.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoadingRowModel_{"
                + "visible_Boolean=" + visible
                + "}"
                + super.toString();
    }

}
