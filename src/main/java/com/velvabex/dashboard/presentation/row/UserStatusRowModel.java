/*
 * Carries an int user status into a UserStatusRowView as a full-width Epoxy row. setUserStatus
 * flags and stores the value; a full bind always pushes it, and a diff bind pushes it only when it
 * changed. equals and hashCode compare it as a plain int. No value is required before adding, so
 * an unset status binds as 0.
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

public class UserStatusRowModel extends EpoxyModel<UserStatusRowView>
    implements GeneratedModel<UserStatusRowView> {
  /**
   * Single bit set by setUserStatus; addTo does not check it.
   */
  private final BitSet assignedFields = new BitSet(1);
  private int userStatus = 0;

  private OnModelBoundListener<UserStatusRowModel, UserStatusRowView> onModelBoundListener;
  private OnModelUnboundListener<UserStatusRowModel, UserStatusRowView> onModelUnboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Base add first, then addWithDebugValidation records the state for the later validation
    // checks.
    addWithDebugValidation(controller);
  }

  @Override
  protected UserStatusRowView buildView(ViewGroup parent) {
    // Built in code with full-width, content-height params.
    UserStatusRowView view = new UserStatusRowView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(
          EpoxyViewHolder holder,
          UserStatusRowView view, int position) {
    // Reports a status change made after adding, before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(UserStatusRowView view) {
    super.bind(view);
    view.setUserStatus(this.userStatus);
  }

  @Override
  public void bind(UserStatusRowView view, EpoxyModel<?>
      previousModel) {
    if (!(previousModel instanceof UserStatusRowModel)) {
      bind(view);
      return;
    }
    UserStatusRowModel that = (UserStatusRowModel) previousModel;
    super.bind(view);
    // Plain int compare: 2 to 2 skips the view call, while 2 to 3 makes it.
    if (this.userStatus != that.userStatus) {
      view.setUserStatus(this.userStatus);
    }
  }

  @Override
  public void handlePostBind(UserStatusRowView view, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, view, position);
    }
    // Runs after the bound listener, so changes made during binding are reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(UserStatusRowView view) {
    // No view state is reset here; the status stays until the next bind.
    super.unbind(view);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, view);
    }
  }

  public UserStatusRowModel setUserStatus(int userStatus) {
    this.assignedFields.set(0);
    // Runs before storing, so the base model can reject changes made after adding.
    onMutation();
    this.userStatus = userStatus;
    return this;
  }

  /**
   * These id setters wrap the base id overloads and return this type for chaining.
   */
  public UserStatusRowModel setId(long id) {
    super.id(id);
    return this;
  }

  public UserStatusRowModel setIds(Number... ids) {
    super.id(ids);
    return this;
  }

  public UserStatusRowModel setIdText(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Views come only from buildView, so any request for a layout fails.
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserStatusRowModel)) return false;
    if (!super.equals(o)) return false;
    UserStatusRowModel that = (UserStatusRowModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    return userStatus == that.userStatus;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    // The status is added directly as an int: a base hash h with no listeners and status 2 gives
    // ((h*31+0)*31+0)*31+2.
    result = 31 * result + userStatus;
    return result;
  }

  @Override
  public String toString() {
    return "UserStatusRowModel_{"
        + "userStatus_Int=" + userStatus
        + "}"
        + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full span count, so the row takes a whole grid line.
    return totalSpanCount;
  }
}
