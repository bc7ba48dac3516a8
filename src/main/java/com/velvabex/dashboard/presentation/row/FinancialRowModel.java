/*
 * Feeds a long balance and a transfer click listener into a FinancialRowView as a full-width Epoxy
 * row. Setters flag and store the values, a full bind pushes both through the view's setters, and
 * the two-argument bind pushes only what differs from the previous model. Listeners affect
 * equality and hashing only by whether they are present.
 */
package com.velvabex.dashboard.presentation.row;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.BitSet;

public class FinancialRowModel extends EpoxyModel<FinancialRowView>
    implements GeneratedModel<FinancialRowView> {
  /**
   * Bit 0 is set by setBalance and bit 1 by setTransferClickListener; addTo checks neither, so an
   * unset balance binds as 0.
   */
  private final BitSet assignedFields = new BitSet(2);
  private long balance = 0;
  private View.OnClickListener transferClickListener = null;

  private OnModelBoundListener<FinancialRowModel, FinancialRowView> onModelBoundListener;
  private OnModelUnboundListener<FinancialRowModel, FinancialRowView> onModelUnboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the added state that the validation calls in handlePreBind and handlePostBind
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  protected FinancialRowView buildView(ViewGroup parent) {
    // Built in code with full-width, wrap-height params; no layout resource is used.
    FinancialRowView view = new FinancialRowView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(
          EpoxyViewHolder holder,
          FinancialRowView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(FinancialRowView view) {
    super.bind(view);
    // Both setters run on every full bind, so a reused view gets this row's balance and listener.
    view.setTransferClickListener(this.transferClickListener);
    view.setBalance(this.balance);
  }

  @Override
  public void bind(FinancialRowView view, EpoxyModel<?>
      previousModel) {
    if (!(previousModel instanceof FinancialRowModel)) {
      bind(view);
      return;
    }
    FinancialRowModel that = (FinancialRowModel) previousModel;
    super.bind(view);
    // The listener is compared by presence only, as in equals and hashCode.
    if ((this.transferClickListener == null) != (that.transferClickListener == null)) {
      view.setTransferClickListener(this.transferClickListener);
    }
    // Compares the primitive values: 1500 against 1500 skips formatting, while 1500 against 1499
    // formats again.
    if (this.balance != that.balance) {
      view.setBalance(this.balance);
    }
  }

  @Override
  public void handlePostBind(FinancialRowView view, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, view, position);
    }
    // Runs after the bound listener, so changes made during binding are caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(FinancialRowView view) {
    super.unbind(view);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, view);
    }
    // Detaches the click listener from the transfer text so the recycled view stops calling it.
    view.setTransferClickListener((View.OnClickListener)null);
  }

  public FinancialRowModel setBalance(long balance) {
    this.assignedFields.set(0);
    // Called before storing, which lets the base model refuse changes once the model is in a
    // controller.
    onMutation();
    this.balance = balance;
    return this;
  }

  public FinancialRowModel setTransferClickListener(
          View.OnClickListener transferClickListener) {
    this.assignedFields.set(1);
    onMutation();
    this.transferClickListener = transferClickListener;
    return this;
  }

  /**
   * Named setIdValue rather than setId; all three id setters delegate to the base id overloads and
   * return this type.
   */
  public FinancialRowModel setIdValue(long id) {
    super.id(id);
    return this;
  }

  public FinancialRowModel setIds(Number... ids) {
    super.id(ids);
    return this;
  }

  public FinancialRowModel setIdText(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Only buildView creates views, so a request for a layout is an error.
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FinancialRowModel)) return false;
    if (!super.equals(o)) return false;
    FinancialRowModel that = (FinancialRowModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if (balance != that.balance) {
      return false;
    }
    return (transferClickListener == null) == (that.transferClickListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    // Folds the long's two halves like Long.hashCode: a balance of 4294967296 gives 1 ^ 4294967296
    // = 4294967297, whose int cast is 1.
    result = 31 * result + (int) (balance ^ (balance >>> 32));
    result = 31 * result + (transferClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FinancialRowModel_{"
        + "balance_Long=" + balance
        + ", transferClickListener_OnClickListener=" + transferClickListener
        + "}"
        + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns every span, so the row fills a whole grid line.
    return totalSpanCount;
  }
}
