/*
 * Epoxy model for a full-width placeholder row that has no attributes of its own, which is why its
 * BitSet is sized 0. It builds a ProfileStubView in code and binds only base model state. With
 * nothing to compare, equals and hashCode reduce to the base values plus whether the bound and
 * unbound callbacks are set, so two stub rows with equal base state and the same callback presence
 * are equal.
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

import java.util.BitSet;

public class ProfileStubRowModel extends EpoxyModel<ProfileStubView> implements GeneratedModel<ProfileStubView>, ProfileStubRowModelBuilder {

   private OnModelBoundListener<ProfileStubRowModel, ProfileStubView> onModelBoundListener;

   private OnModelUnboundListener<ProfileStubRowModel, ProfileStubView> onModelUnboundListener;

   // Tracks which attributes have been assigned
   private final BitSet assignedAttributes = new BitSet(0);

   /**
    * Same target as id(CharSequence): both end in setIdKey.
    */
   @Override
   public ProfileStubRowModelBuilder idKey(CharSequence idKey) {
      return setIdKey(idKey);
   }

   @Override
   public void unbind(ProfileStubView view) {
      unbindView(view);
   }

   @Override
   public void bind(ProfileStubView view, EpoxyModel<?> previouslyBoundModel) {
      rebindView(view, previouslyBoundModel);
   }

   /**
    * The id overloads pass through to base id handling and return this model typed for chaining.
    */
   @Override
   public ProfileStubRowModel id(long id) {
      return withId(id);
   }

   @Override
   public ProfileStubRowModel id(Number... ids) {
      return withIds(ids);
   }

   @Override
   public void bind(ProfileStubView view) {
      bindView(view);
   }

   @Override
   public ProfileStubRowModel id(CharSequence key) {
      return setIdKey(key);
   }

   @Override
   public void addTo(EpoxyController controller) {
      super.addTo(controller);
      // Records the state at add time that the bind checks compare against.
      addWithDebugValidation(controller);
   }

   @Override
   protected ProfileStubView buildView(ViewGroup parent) {
      ProfileStubView view = new ProfileStubView(parent.getContext());
      // Full width, height from the inflated stub layout.
      view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return view;
   }

   @Override
   public void handlePreBind(EpoxyViewHolder holder, ProfileStubView view, int position) {
      // Fails the bind if hashCode changed since the model was added.
      validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   /**
    * Only base binding; the stub view keeps its inflated layout as-is.
    */
   public void bindView(ProfileStubView view) {
      super.bind(view);
   }

   /**
    * Both branches end in the same base bind, since there are no fields to diff.
    */
   public void rebindView(ProfileStubView view, EpoxyModel<?> previouslyBoundModel) {
      if (!(previouslyBoundModel instanceof ProfileStubRowModel)) {
         bindView(view);
         return;
      }
      ProfileStubRowModel that = (ProfileStubRowModel) previouslyBoundModel;
      super.bind(view);
   }

   @Override
   public void handlePostBind(ProfileStubView view, int position) {
      if (onModelBoundListener != null) {
         onModelBoundListener.onModelBound(this, view, position);
      }
      // Runs after the bound callback, so a callback that mutates the model is caught here.
      validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   /**
    * Only notifies the unbound callback; the view has no fields to clear.
    */
   public void unbindView(ProfileStubView view) {
      super.unbind(view);
      if (onModelUnboundListener != null) {
         onModelUnboundListener.onModelUnbound(this, view);
      }
   }

   public ProfileStubRowModel withId(long id) {
      super.id(id);
      return this;
   }

   public ProfileStubRowModel withIds(Number... ids) {
      super.id(ids);
      return this;
   }

   public ProfileStubRowModel setIdKey(CharSequence key) {
      super.id(key);
      return this;
   }

   @Override
   protected int getDefaultLayout() {
      // Views come from buildView, so there is no layout resource to return.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof ProfileStubRowModel)) {
         return false;
      }
      if (!super.equals(o)) {
         return false;
      }
      ProfileStubRowModel that = (ProfileStubRowModel) o;
      if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
         return false;
      }
      // Callbacks count by presence only, as in the other row models.
      return (onModelUnboundListener == null) == (that.onModelUnboundListener == null);
   }

   @Override
   public int hashCode() {
      // Example with super.hashCode() 5 and only the bound callback set: (5*31+1)*31+0 = 4836.
      return (super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31
              + (onModelUnboundListener != null ? 1 : 0);
   }

   @Override
   public String toString() {
      return "ProfileStubRowModel_{}" + super.toString();
   }

   @Override
   protected int getViewType() {
      return 0;
   }

   @Override
   public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      // Spans all columns so the placeholder fills its row.
      return totalSpanCount;
   }
}
