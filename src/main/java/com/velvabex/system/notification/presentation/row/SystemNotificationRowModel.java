/*
 * Supplies one system notification row to Epoxy. The required message is stored by drawMessage or
 * its alias message, and text sets the row id. addTo throws if no message was set. The full-width,
 * wrap-content view is built in code and receives the message through bindMessage, either on every
 * bind or, when diffing against a previous model of this type, only when the message is not equal.
 * Equality and the hash cover the message and whether listeners are set, so Epoxy treats a row as
 * changed exactly when those differ. The pre-bind and post-bind hooks check the model was not
 * changed after it was added.
 */
package com.velvabex.system.notification.presentation.row;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.velvabex.system.notification.data.response.MessageResponse;

import java.util.BitSet;

/**
 * {@link EpoxyModel} that shows a single system notification in a {@link SystemNotificationView}.
 */
public class SystemNotificationRowModel extends EpoxyModel<SystemNotificationView>
        implements GeneratedModel<SystemNotificationView>, SystemNotificationRowBuilder {

    private OnModelBoundListener<SystemNotificationRowModel, SystemNotificationView> onModelBoundListener;
    private OnModelUnboundListener<SystemNotificationRowModel, SystemNotificationView> onModelUnboundListener;
    /**
     * Never null once set, because the setter rejects null; it stays null only if no setter ran,
     * which addTo refuses.
     */
    private MessageResponse drawMessage;
    /**
     * Bit 0 records that drawMessage was assigned; addTo reads it.
     */
    private final BitSet assignedAttributes = new BitSet(1);

    @Override
    public SystemNotificationRowModel message(MessageResponse message) {
        // An alias, so the builder interface and the typed setter share one null check and
        // mutation path.
        return drawMessage(message);
    }

    @Override
    public SystemNotificationRowModel text(CharSequence text) {
        // The text is not drawn; it only becomes the row id, which the controller fills with the
        // message id.
        return id(text);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the model has already been added, so a missing message throws while
        // the controller is building.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for drawMessage");
        }
    }

    @Override
    protected SystemNotificationView buildView(ViewGroup parent) {
        SystemNotificationView view = new SystemNotificationView(parent.getContext());
        // Full width but only as tall as its content, unlike the loading row which fills its
        // parent.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SystemNotificationView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(SystemNotificationView view) {
        super.bind(view);
        view.bindMessage(drawMessage);
    }

    @Override
    public void bind(SystemNotificationView view, EpoxyModel<?> previouslyBoundModel) {
        // Without a previous model of this type there is nothing to diff, so the message is bound
        // in full.
        if (!(previouslyBoundModel instanceof SystemNotificationRowModel)) {
            bind(view);
            return;
        }
        SystemNotificationRowModel previousModel = (SystemNotificationRowModel) previouslyBoundModel;
        super.bind(view);
        // Only rebind the message when it differs from the previous model
        if (drawMessage != null ? !drawMessage.equals(previousModel.drawMessage) : previousModel.drawMessage != null) {
            view.bindMessage(drawMessage);
        }
    }

    @Override
    public void handlePostBind(SystemNotificationView view, int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(SystemNotificationView view) {
        super.unbind(view);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, view);
        }
    }

    public SystemNotificationRowModel drawMessage(MessageResponse drawMessage) {
        // Rejecting null here is what lets bindMessage assume a non-null message.
        if (drawMessage == null) {
            throw new IllegalArgumentException("drawMessage cannot be null");
        }
        assignedAttributes.set(0);
        // onMutation runs before the write so that Epoxy can reject a change to a model already
        // added to a controller.
        onMutation();
        this.drawMessage = drawMessage;
        return this;
    }

    @Override
    public SystemNotificationRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SystemNotificationRowModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SystemNotificationRowModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SystemNotificationRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SystemNotificationRowModel other = (SystemNotificationRowModel) o;
        // Listeners are compared by presence only, not by identity.
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        // Equality relies on MessageResponse.equals; two messages with equal fields count as the
        // same row content.
        if (drawMessage != null ? !drawMessage.equals(other.drawMessage) : other.drawMessage != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With no listeners this is (h*31*31)+m, that is h*961+m for a super hash h and a message
        // hash m.
        return ((super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31
                + (onModelUnboundListener == null ? 0 : 1)) * 31
                + (drawMessage != null ? drawMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SystemNotificationRowModel_{drawMessage_MessageResponse=" + drawMessage + "}" + super.toString();
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Taking every span keeps each notification full width in a grid layout.
        return totalSpanCount;
    }
}
