/*
 * Holds the event and click listener for one full-width row and moves them onto an EventRow as an
 * Epoxy model. Setters flag each value and call onMutation, binding assigns the row's public
 * fields, and handlePostBind then validates and calls view.bind(). Equality and hashing compare
 * the event by equals but the listeners only by whether they are present.
 */
package com.velvabex.dashboard.presentation.row;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.velvabex.events.data.entity.Event;

import java.util.BitSet;

public class EventRowModel extends EpoxyModel<EventRow>
    implements GeneratedModel<EventRow>, EventRowBuilder {
  /**
   * Bit 0 marks the event and bit 1 the listener as set; nothing in this class requires either
   * one.
   */
  private final BitSet assignedFields = new BitSet(2);
  private Event event = null;
  private OnEventClickListener clickListener = null;

  private OnModelBoundListener<EventRowModel, EventRow> onModelBoundListener;
  private OnModelUnboundListener<EventRowModel, EventRow> onModelUnboundListener;

  @Override
  public EventRowBuilder setClickListener(OnEventClickListener clickListener) {
    return setClickListenerAndFlag(clickListener);
  }

  @Override
  public EventRowBuilder setEvent(Event event) {
    return setEventAndFlag(event);
  }

  @Override
  public EventRowModel id(CharSequence key) {
    return setIdText(key);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the base add, addWithDebugValidation records the state that the later
    // validateStateHasNotChangedSinceAdded calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  protected EventRow buildView(ViewGroup parent) {
    // Rows are built in code, so getDefaultLayout throws; these params give the row the parent's
    // full width and its content's height.
    EventRow view = new EventRow(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(
          EpoxyViewHolder holder,
          EventRow view, int position) {
    // Reports a setter call made after the model was added, before any value reaches the view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(EventRow view) {
    super.bind(view);
    // Only fields are set here; the row renders them when handlePostBind calls view.bind().
    view.event = this.event;
    view.eventClickListener = this.clickListener;
  }

  @Override
  public void bind(EventRow view, EpoxyModel<?>
      previousModel) {
    // With no comparable previous model, every value is assigned.
    if (!(previousModel instanceof EventRowModel)) {
      bind(view);
      return;
    }
    EventRowModel that = (EventRowModel) previousModel;
    super.bind(view);
    // This check is null-safe: null to null, or two equal events, leave the field untouched.
    if ((this.event != null ? !this.event.equals(that.event) : that.event != null)) {
      view.event = this.event;
    }
    // The listener is copied only when it goes from set to unset or back, matching equals and
    // hashCode.
    if ((this.clickListener == null) != (that.clickListener == null)) {
      view.eventClickListener = this.clickListener;
    }
  }

  @Override
  public void handlePostBind(EventRow view, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, view, position);
    }
    // Runs after the bound listener, so a change made by that listener or during bind is reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // This is the last step, so the row draws values that are fully assigned and validated.
    view.bind();
  }

  @Override
  public void unbind(EventRow view) {
    super.unbind(view);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, view);
    }
    // Drops the row's reference to the listener; the event stays assigned.
    view.eventClickListener = null;
  }

  public EventRowModel setEventAndFlag(Event event) {
    this.assignedFields.set(0);
    // Comes before the assignment, so the base model can reject a change to a model already added
    // to a controller.
    onMutation();
    this.event = event;
    return this;
  }

  public EventRowModel setClickListenerAndFlag(OnEventClickListener clickListener) {
    this.assignedFields.set(1);
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public EventRowModel setId(long id) {
    super.id(id);
    return this;
  }

  public EventRowModel setIds(Number... ids) {
    super.id(ids);
    return this;
  }

  public EventRowModel setIdText(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EventRowModel)) return false;
    if (!super.equals(o)) return false;
    EventRowModel that = (EventRowModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if (event != null ? !event.equals(that.event) : that.event != null) {
      return false;
    }
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term is folded in by multiplying by 31; a present listener adds 1 and an absent one 0,
    // so replacing a listener keeps the hash unchanged.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (event != null ? event.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EventRowModel_{"
        + "event_Event=" + event
        + ", clickListener_OnEventClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full span: in a 3-span grid this row takes all 3.
    return totalSpanCount;
  }
}
