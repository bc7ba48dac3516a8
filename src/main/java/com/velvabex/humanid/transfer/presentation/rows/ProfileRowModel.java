/*
 * Epoxy model for a full-width profile row: it holds a Profile and a ProfileClickListener, builds
 * a ProfileRowView in code and writes both into the view's public fields. After every bind, full
 * or partial, handlePostBind calls the view's bindProfile, so the view renders from whatever
 * fields the bind left in place. Setters mark a bit in assignedAttributes and call onMutation
 * before writing. equals and hashCode use Profile's own equality but only the presence of the
 * listener and callbacks, and the pre- and post-bind checks compare against that hash.
 */
package com.velvabex.humanid.transfer.presentation.rows;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener;

import java.util.BitSet;

public class ProfileRowModel extends EpoxyModel<ProfileRowView> implements GeneratedModel<ProfileRowView>, ProfileRowModelBuilder {

   private OnModelBoundListener<ProfileRowModel, ProfileRowView> onModelBoundListener;

   private OnModelUnboundListener<ProfileRowModel, ProfileRowView> onModelUnboundListener;

   // Tracks which attributes have been assigned
   private final BitSet assignedAttributes = new BitSet(2);

   /**
    * Bit 0; compared with Profile.equals both on rebind and in equals.
    */
   private Profile profile = null;

   /**
    * Bit 1; only whether it is null enters equals, hashCode and rebind.
    */
   private ProfileClickListener clickListener = null;

   /**
    * Builder methods delegate to the typed setters, so each write passes through bit marking and
    * onMutation.
    */
   @Override
   public ProfileRowModelBuilder profile(Profile profile) {
      return setProfile(profile);
   }

   @Override
   public ProfileRowModelBuilder clickListener(ProfileClickListener clickListener) {
      return setClickListener(clickListener);
   }

   /**
    * idKey and id(CharSequence) both end in setIdKey and so set the same base id.
    */
   @Override
   public ProfileRowModelBuilder idKey(CharSequence idKey) {
      return setIdKey(idKey);
   }

   @Override
   public void unbind(ProfileRowView view) {
      unbindView(view);
   }

   @Override
   public void bind(ProfileRowView view, EpoxyModel<?> previouslyBoundModel) {
      rebindView(view, previouslyBoundModel);
   }

   @Override
   public ProfileRowModel id(long id) {
      return withId(id);
   }

   @Override
   public ProfileRowModel id(Number... ids) {
      return withIds(ids);
   }

   @Override
   public void bind(ProfileRowView view) {
      bindView(view);
   }

   @Override
   public ProfileRowModel id(CharSequence key) {
      return setIdKey(key);
   }

   @Override
   public void addTo(EpoxyController controller) {
      super.addTo(controller);
      // Records the model's state at add time for the later bind checks to compare against.
      addWithDebugValidation(controller);
   }

   @Override
   protected ProfileRowView buildView(ViewGroup parent) {
      ProfileRowView view = new ProfileRowView(parent.getContext());
      // Full width (MATCH_PARENT, -1) and content height (WRAP_CONTENT, -2).
      view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return view;
   }

   @Override
   public void handlePreBind(EpoxyViewHolder holder, ProfileRowView view, int position) {
      // Fails the bind if hashCode differs from the value recorded when the model was added.
      validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   /**
    * Only assigns fields; nothing is drawn here, because rendering happens in handlePostBind
    * through bindProfile.
    */
   public void bindView(ProfileRowView view) {
      super.bind(view);
      view.profile = profile;
      view.clickListener = clickListener;
   }

   /**
    * Profile is replaced only when it differs by equals, so an equal but distinct Profile leaves
    * the older instance on the view. The listener is replaced only when its presence changes, so a
    * new non-null listener does not replace an old non-null one.
    */
   public void rebindView(ProfileRowView view, EpoxyModel<?> previouslyBoundModel) {
      if (!(previouslyBoundModel instanceof ProfileRowModel)) {
         bindView(view);
         return;
      }
      ProfileRowModel that = (ProfileRowModel) previouslyBoundModel;
      super.bind(view);
      if (profile != null ? !profile.equals(that.profile) : that.profile != null) {
         view.profile = profile;
      }
      if ((clickListener == null) != (that.clickListener == null)) {
         view.clickListener = clickListener;
      }
   }

   @Override
   public void handlePostBind(ProfileRowView view, int position) {
      if (onModelBoundListener != null) {
         onModelBoundListener.onModelBound(this, view, position);
      }
      validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
      // Runs after the bound callback and the change check, on both full and partial binds, so the
      // view renders only for a model that passed validation.
      view.bindProfile();
   }

   /**
    * Drops the listener from the view but leaves profile there until the next bind overwrites it.
    */
   public void unbindView(ProfileRowView view) {
      super.unbind(view);
      if (onModelUnboundListener != null) {
         onModelUnboundListener.onModelUnbound(this, view);
      }
      view.clickListener = null;
   }

   /**
    * onMutation runs before the write, so a refused change keeps the old profile.
    */
   public ProfileRowModel setProfile(Profile profile) {
      assignedAttributes.set(0);
      onMutation();
      this.profile = profile;
      return this;
   }

   public ProfileRowModel setClickListener(ProfileClickListener clickListener) {
      assignedAttributes.set(1);
      onMutation();
      this.clickListener = clickListener;
      return this;
   }

   public ProfileRowModel withId(long id) {
      super.id(id);
      return this;
   }

   public ProfileRowModel withIds(Number... ids) {
      super.id(ids);
      return this;
   }

   public ProfileRowModel setIdKey(CharSequence key) {
      super.id(key);
      return this;
   }

   @Override
   protected int getDefaultLayout() {
      // The view is created by buildView, so no layout resource exists to return.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof ProfileRowModel)) {
         return false;
      }
      if (!super.equals(o)) {
         return false;
      }
      ProfileRowModel that = (ProfileRowModel) o;
      if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
         return false;
      }
      if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
         return false;
      }
      // Null-safe comparison: two null profiles are equal, one null and one non-null are not.
      if (profile != null ? !profile.equals(that.profile) : that.profile != null) {
         return false;
      }
      return (clickListener == null) == (that.clickListener == null);
   }

   @Override
   public int hashCode() {
      // Example with super.hashCode() 0, no callbacks, null profile and a listener set: 0 through
      // the first three steps, then 0*31+1 = 1.
      return (((super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31
              + (onModelUnboundListener != null ? 1 : 0)) * 31
              + (profile != null ? profile.hashCode() : 0)) * 31 + (clickListener == null ? 0 : 1);
   }

   @Override
   public String toString() {
      return "ProfileRowModel_{profile_Profile=" + profile + ", clickListener_OnProfileClickListener=" + clickListener + "}"
              + super.toString();
   }

   @Override
   protected int getViewType() {
      return 0;
   }

   @Override
   public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      // Spans all columns, so the row fills the full width of a grid.
      return totalSpanCount;
   }
}
