/*
 * Describes a placeholder row for Epoxy that carries no data: it builds a
 * StubInternalContactRowView in code and only runs Epoxy's bind hooks and state checks around it.
 * Because it has no fields of its own, two stub models compare equal whenever the base model's
 * equality holds and their bound and unbound listeners are both set or both absent.
 */
package com.velvabex.humanid.invitefriends.presentation.contacts;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.BitSet;

public class StubInternalContactRowModel extends EpoxyModel<StubInternalContactRowView>
        implements GeneratedModel<StubInternalContactRowView>, StubInternalContactRowModelBuilder {
    private OnModelBoundListener<StubInternalContactRowModel, StubInternalContactRowView> boundListener;
    private OnModelUnboundListener<StubInternalContactRowModel, StubInternalContactRowView> unboundListener;
    /**
     * Sized for zero fields, as the model has no setters besides the id.
     */
    private final BitSet changedFields = new BitSet(0);

    /**
     * The only builder entry; it delegates to id so the chained call returns the concrete model.
     */
    @Override
    public StubInternalContactRowModelBuilder setId(CharSequence id) {
        return id(id);
    }

    /**
     * Adds to the controller, then records state for the debug checks in handlePreBind and
     * handlePostBind.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Same layout params as contact rows: parent width, content height.
     */
    @Override
    protected StubInternalContactRowView buildView(ViewGroup parent) {
        StubInternalContactRowView view = new StubInternalContactRowView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, StubInternalContactRowView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(StubInternalContactRowView object) {
        super.bind(object);
    }

    /**
     * Nothing depends on the previous model beyond its class: a stub previous model still gets
     * only the base bind, and any other class goes through bind(object).
     */
    @Override
    public void bind(StubInternalContactRowView object, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof StubInternalContactRowModel)) {
            bind(object);
            return;
        }
        StubInternalContactRowModel that = (StubInternalContactRowModel) previousModel;
        super.bind(object);
    }

    /**
     * Unlike the contact row there is no view bind step; the placeholder layout is fixed at
     * inflation.
     */
    @Override
    public void handlePostBind(StubInternalContactRowView object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * No fields to clear, so unbinding only notifies the unbound listener after the base unbind.
     */
    @Override
    public void unbind(StubInternalContactRowView object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public StubInternalContactRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public StubInternalContactRowModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public StubInternalContactRowModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Views come from buildView, so there is no layout resource to return.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StubInternalContactRowModel)) {
            return false;
        }
        if (!super.equals(o)) return false;
        StubInternalContactRowModel that = (StubInternalContactRowModel) o;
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
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StubInternalContactRowModel_{" +
                "}" + super.toString();
    }

    /**
     * As with contact rows, 0 lets Epoxy assign a view type per model class.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Takes every span column.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
