/*
 * Describes one contact row for Epoxy: it holds a contact, a checked flag and a click listener,
 * builds an InternalContactRowView in code, and copies those three values onto the view's public
 * fields when bound. Binding runs in Epoxy's order: handlePreBind checks the model is unchanged
 * since addTo, bind or its diffing variant assigns fields, then handlePostBind notifies any bound
 * listener, checks again and calls the view's own bind to render. equals and hashCode decide when
 * Epoxy rebinds.
 */
package com.velvabex.humanid.invitefriends.presentation.contacts;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.velvabex.phonebook.data.model.NimContact;

import java.util.BitSet;

public class InternalContactRowModel extends EpoxyModel<InternalContactRowView>
        implements GeneratedModel<InternalContactRowView>, InternalContactRowModelBuilder {
    private OnModelBoundListener<InternalContactRowModel, InternalContactRowView> boundListener;
    private OnModelUnboundListener<InternalContactRowModel, InternalContactRowView> unboundListener;
    /**
     * One bit per setter: 0 contact, 1 checked flag, 2 click listener; each with method sets its
     * bit before storing the value.
     */
    private final BitSet changedFields = new BitSet(3);
    private NimContact contact_NimContact = null;
    private boolean isChecked_Boolean = false;
    private InternalContactClickListener clickListener_OnContactClickListener = null;

    /**
     * The builder-interface setters delegate to the matching with or id method, so every change
     * takes the same path through onMutation.
     */
    @Override
    public InternalContactRowModelBuilder setClickListener(
            InternalContactClickListener clickListener) {
        return withClickListener(clickListener);
    }

    @Override
    public InternalContactRowModelBuilder setContact(NimContact contact) {
        return withContact(contact);
    }

    @Override
    public InternalContactRowModelBuilder setId(CharSequence id) {
        return id(id);
    }

    @Override
    public InternalContactRowModelBuilder setChecked(boolean isChecked) {
        return withChecked(isChecked);
    }

    /**
     * Records the model with the controller and then lets Epoxy's debug validation note its state,
     * which the later validateStateHasNotChangedSinceAdded checks compare against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected InternalContactRowView buildView(ViewGroup parent) {
        InternalContactRowView view = new InternalContactRowView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, InternalContactRowView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(InternalContactRowView object) {
        super.bind(object);
        object.contact = contact_NimContact;
        object.selected = isChecked_Boolean;
        object.listener = clickListener_OnContactClickListener;
    }

    /**
     * Diffing bind used when Epoxy rebinds a view that showed a previous model: only fields that
     * differ are assigned, and a previous model of another class falls back to a full bind.
     */
    @Override
    public void bind(InternalContactRowView object, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof InternalContactRowModel)) {
            bind(object);
            return;
        }
        InternalContactRowModel that = (InternalContactRowModel) previousModel;
        super.bind(object);
        if ((contact_NimContact != null ? !contact_NimContact.equals(that.contact_NimContact) : that.contact_NimContact != null)) {
            object.contact = contact_NimContact;
        }
        if (isChecked_Boolean != that.isChecked_Boolean) {
            object.selected = isChecked_Boolean;
        }
        // Listeners are compared only by whether they are null, the same rule equals and hashCode
        // use.
        if ((clickListener_OnContactClickListener == null) != (that.clickListener_OnContactClickListener == null)) {
            object.listener = clickListener_OnContactClickListener;
        }
    }

    /**
     * Runs after bind, so the view's fields are already set when object.bind() renders them; the
     * state check comes after the bound listener, so a listener that changes the model is caught.
     */
    @Override
    public void handlePostBind(InternalContactRowView object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bind();
    }

    /**
     * Clearing the listener means a recycled view ignores taps until a new model binds one, since
     * the view's click handler needs both contact and listener.
     */
    @Override
    public void unbind(InternalContactRowView object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
        object.listener = null;
    }

    /**
     * onMutation runs first, so if Epoxy's debug validation rejects a change to a model already
     * added, the field keeps its old value.
     */
    public InternalContactRowModel withContact(NimContact contact) {
        changedFields.set(0);
        onMutation();
        contact_NimContact = contact;
        return this;
    }

    public InternalContactRowModel withChecked(boolean isChecked) {
        changedFields.set(1);
        onMutation();
        isChecked_Boolean = isChecked;
        return this;
    }

    public InternalContactRowModel withClickListener(InternalContactClickListener clickListener) {
        changedFields.set(2);
        onMutation();
        clickListener_OnContactClickListener = clickListener;
        return this;
    }

    @Override
    public InternalContactRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public InternalContactRowModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public InternalContactRowModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * No layout resource backs this model; Epoxy gets the view from buildView instead.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Epoxy compares models with equals to decide whether a row needs rebinding: contacts compare
     * by their own equals, listeners only by presence, so a new listener instance alone does not
     * count as a change.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof InternalContactRowModel)) {
            return false;
        }
        if (!super.equals(o)) return false;
        InternalContactRowModel that = (InternalContactRowModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((contact_NimContact != null ? !contact_NimContact.equals(that.contact_NimContact) : that.contact_NimContact != null)) {
            return false;
        }
        if (isChecked_Boolean != that.isChecked_Boolean) {
            return false;
        }
        if ((clickListener_OnContactClickListener == null) != (that.clickListener_OnContactClickListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals field by field with the usual 31 multiplier, so models equal under equals
     * hash alike; each listener adds 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (contact_NimContact != null ? contact_NimContact.hashCode() : 0);
        result = 31 * result + (isChecked_Boolean ? 1 : 0);
        result = 31 * result + (clickListener_OnContactClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InternalContactRowModel_{" +
                "contact_NimContact=" + contact_NimContact +
                ", isChecked_Boolean=" + isChecked_Boolean +
                ", clickListener_OnContactClickListener=" + clickListener_OnContactClickListener +
                "}" + super.toString();
    }

    /**
     * Returning 0 lets Epoxy assign a view type per model class, since no layout id exists to use.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Spans every column, so in a grid the row takes the full width.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
