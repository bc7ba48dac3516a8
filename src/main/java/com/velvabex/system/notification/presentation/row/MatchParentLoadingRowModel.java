/*
 * Supplies the loading row to Epoxy. The view is built in code and sized to fill its parent, and
 * the visible flag is pushed to it through setLoading. Binding takes one of two paths: a full
 * bind, or a diff against the previously bound model of this type that calls setLoading only when
 * the flag changed. The pre-bind and post-bind hooks check that the model was not changed after it
 * was added. Equality and the hash cover visible and whether listeners are set, which Epoxy uses
 * to decide whether a row changed.
 */
package com.velvabex.system.notification.presentation.row;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.BitSet;

/**
 * {@link EpoxyModel} that shows a {@link MatchParentLoadingRowView} filling its parent.
 */
public class MatchParentLoadingRowModel extends EpoxyModel<MatchParentLoadingRowView>
        implements GeneratedModel<MatchParentLoadingRowView>, MatchParentLoadingRowBuilder {

    private OnModelBoundListener<MatchParentLoadingRowModel, MatchParentLoadingRowView> onModelBoundListener;
    private OnModelUnboundListener<MatchParentLoadingRowModel, MatchParentLoadingRowView> onModelUnboundListener;
    /**
     * Bit 0 records that visible was set; addTo here does not require it, so a model never given a
     * value binds with visible false.
     */
    private final BitSet assignedAttributes = new BitSet(1);
    private boolean visible = false;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registering with debug validation lets the validate calls in the bind hooks detect
        // changes made after adding.
        addWithDebugValidation(controller);
    }

    @Override
    protected MatchParentLoadingRowView buildView(ViewGroup parent) {
        MatchParentLoadingRowView view = new MatchParentLoadingRowView(parent.getContext());
        // Both dimensions match the parent, so the loader fills the list area instead of sitting
        // as one short row.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, MatchParentLoadingRowView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(MatchParentLoadingRowView view) {
        super.bind(view);
        view.setLoading(visible);
    }

    @Override
    public void bind(MatchParentLoadingRowView view, EpoxyModel<?> previouslyBoundModel) {
        // A previous model of another type cannot be diffed against, so every property is bound.
        if (!(previouslyBoundModel instanceof MatchParentLoadingRowModel)) {
            bind(view);
            return;
        }
        MatchParentLoadingRowModel previousModel = (MatchParentLoadingRowModel) previouslyBoundModel;
        super.bind(view);
        // Only rebind the property that changed since the previous model
        if (visible != previousModel.visible) {
            view.setLoading(visible);
        }
    }

    @Override
    public void handlePostBind(MatchParentLoadingRowView view, int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(MatchParentLoadingRowView view) {
        super.unbind(view);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, view);
        }
    }

    @Override
    public MatchParentLoadingRowModel visible(boolean visible) {
        assignedAttributes.set(0);
        // onMutation runs before the write so that Epoxy can reject a change to a model already
        // added to a controller.
        onMutation();
        this.visible = visible;
        return this;
    }

    @Override
    public MatchParentLoadingRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MatchParentLoadingRowModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public MatchParentLoadingRowModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Views come from buildView, so no layout resource exists to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MatchParentLoadingRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MatchParentLoadingRowModel other = (MatchParentLoadingRowModel) o;
        // Listeners are compared by presence only, not by identity.
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        return visible == other.visible;
    }

    @Override
    public int hashCode() {
        // With no listeners and visible true this is ((h*31+0)*31+0)*31+1, that is h*29791+1 for a
        // super hash h.
        return ((super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31
                + (onModelUnboundListener != null ? 1 : 0)) * 31 + (visible ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MatchParentLoadingRowModel_{visible_Boolean=" + visible + "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Taking every span keeps the loader full width in a grid layout.
        return totalSpanCount;
    }
}
