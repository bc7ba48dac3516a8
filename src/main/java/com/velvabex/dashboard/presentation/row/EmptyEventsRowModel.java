/*
 * Epoxy model that creates an EmptyEventsRow in code, without a layout resource. The row has no
 * data, so binding only runs the base bind, the optional bound and unbound listeners, and Epoxy's
 * checks that the model was not changed after being added or during binding. Equality and hash
 * code depend only on the base model and on which listeners are present.
 */
package com.velvabex.dashboard.presentation.row;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.BitSet;

public class EmptyEventsRowModel extends EpoxyModel<EmptyEventsRow>
        implements GeneratedModel<EmptyEventsRow>, EmptyEventsRowBuilder {

    private final BitSet assignedAttributes = new BitSet(0);
    private OnModelBoundListener<EmptyEventsRowModel, EmptyEventsRow> onBoundListener;
    private OnModelUnboundListener<EmptyEventsRowModel, EmptyEventsRow> onUnboundListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo and records the model's state for the later
        // validateStateHasNotChangedSinceAdded checks in handlePreBind and handlePostBind.
        addWithDebugValidation(controller);
    }

    @Override
    protected EmptyEventsRow buildView(ViewGroup parent) {
        EmptyEventsRow v = new EmptyEventsRow(parent.getContext());
        // Full width and content height, so the row fills the list's width.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(
            EpoxyViewHolder diffHelper, EmptyEventsRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(EmptyEventsRow object) {
        super.bind(object);
    }

    @Override
    public void bind(EmptyEventsRow object, EpoxyModel<?> previousModel) {
        // A model of another class gives nothing to compare against, so a full bind is done. With
        // no attributes, both paths end in the same base bind.
        if (!(previousModel instanceof EmptyEventsRowModel)) {
            bind(object);
            return;
        }
        EmptyEventsRowModel that = (EmptyEventsRowModel) previousModel;
        super.bind(object);
    }

    @Override
    public void handlePostBind(EmptyEventsRow object, int position) {
        // The bound listener runs before the final check, so it must not modify the model.
        if (onBoundListener != null) {
            onBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(EmptyEventsRow object) {
        // The base unbind runs first, then the unbound listener if one is set.
        super.unbind(object);
        if (onUnboundListener != null) {
            onUnboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * These id overloads only narrow the return type, so calls like new
     * EmptyEventsRowModel().id(...).addTo(this) can be chained.
     */
    @Override
    public EmptyEventsRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EmptyEventsRowModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EmptyEventsRowModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Views come only from buildView, so any request for a layout resource fails at once.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EmptyEventsRowModel)) return false;
        if (!super.equals(o)) return false;
        EmptyEventsRowModel that = (EmptyEventsRowModel) o;
        // Listeners are compared by presence, not identity, so two models that hold different
        // listener instances still count as equal.
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        return (onUnboundListener == null) == (that.onUnboundListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Adds 1 for each listener that is set, matching equals. For a base hash h with only a
        // bound listener, the result is 31*(31*h+1)+0.
        result = 31 * result
                + (onBoundListener != null ? 1 : 0);
        result = 31 * result
                + (onUnboundListener != null ? 1 : 0);

        return result;
    }

    @Override
    public String toString() {
        return "EmptyEventsRowModel_{}"
                + super.toString();
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
