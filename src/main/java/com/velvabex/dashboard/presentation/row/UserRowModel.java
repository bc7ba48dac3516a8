/*
 * Binds a required, non-null User to a UserRowView as a full-width Epoxy row. setUser rejects null
 * and flags the value, addTo throws if it was never called, and binding passes the user to the
 * view's setUser, skipping it when an equal user was bound before. Equality and hashing use the
 * user's equals and hashCode.
 */
package com.velvabex.dashboard.presentation.row;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.velvabex.base.domain.model.User;

import java.util.BitSet;

public class UserRowModel extends EpoxyModel<UserRowView>
    implements GeneratedModel<UserRowView> {
  /**
   * One bit, set only by setUser and read by addTo.
   */
  private final BitSet assignedFields = new BitSet(1);
  private User user;

  private OnModelBoundListener<UserRowModel, UserRowView> onModelBoundListener;
  private OnModelUnboundListener<UserRowModel, UserRowView> onModelUnboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checked after adding: a model whose setUser was never called throws IllegalStateException
    // here.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setUser");
    }
  }

  @Override
  protected UserRowView buildView(ViewGroup parent) {
    // Created in code at full width and content height.
    UserRowView view = new UserRowView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(
          EpoxyViewHolder holder,
          UserRowView view, int position) {
    // Catches setUser calls made after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(UserRowView view) {
    super.bind(view);
    // A full bind always sends the user, so a reused view shows this row's user.
    view.setUser(this.user);
  }

  @Override
  public void bind(UserRowView view, EpoxyModel<?>
      previousModel) {
    if (!(previousModel instanceof UserRowModel)) {
      bind(view);
      return;
    }
    UserRowModel that = (UserRowModel) previousModel;
    super.bind(view);
    // Equal users skip setUser; a different user rewrites the text and may reload the avatar.
    if ((this.user != null ? !this.user.equals(that.user) : that.user != null)) {
      view.setUser(this.user);
    }
  }

  @Override
  public void handlePostBind(UserRowView view, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, view, position);
    }
    // Runs after the bound listener, so changes made during binding are reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(UserRowView view) {
    // Nothing is cleared on the view; it keeps the last user's text until it is bound again.
    super.unbind(view);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, view);
    }
  }

  public UserRowModel setUser(User user) {
    // Rejects null early, so equals, hashCode and UserRowView.setUser, which calls the user's
    // getters, never get one through this setter.
    if (user == null) {
      throw new IllegalArgumentException("user cannot be null");
    }
    this.assignedFields.set(0);
    // Comes before the assignment so the base model can refuse a change made after adding.
    onMutation();
    this.user = user;
    return this;
  }

  public UserRowModel setId(long id) {
    super.id(id);
    return this;
  }

  public UserRowModel setIds(Number... ids) {
    super.id(ids);
    return this;
  }

  public UserRowModel setIdText(CharSequence key) {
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
    if (!(o instanceof UserRowModel)) return false;
    if (!super.equals(o)) return false;
    UserRowModel that = (UserRowModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if (user != null ? !user.equals(that.user) : that.user != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    // Folds the base hash, listener presence and the user's hashCode by 31; an unset user counts
    // as 0.
    result = 31 * result + (user != null ? user.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserRowModel_{"
        + "user_User=" + user
        + "}"
        + super.toString();
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // All spans, so the row fills its grid line.
    return totalSpanCount;
  }
}
