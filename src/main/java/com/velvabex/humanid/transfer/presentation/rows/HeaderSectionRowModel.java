/*
 * Epoxy model for a full-width section header row: it holds an access flag, a title resource and
 * two click listeners, builds a HeaderSectionView in code and pushes those values onto it when
 * bound. Each setter marks its bit in assignedAttributes and calls onMutation before writing, so
 * Epoxy can reject changes once the model sits in a controller. On rebind against an earlier
 * HeaderSectionRowModel, only values that differ are reapplied, and listeners count as differing
 * only when one is null and the other is not. equals and hashCode follow the same presence rule,
 * so the pre- and post-bind checks notice a changed title or access flag but not a swap between
 * two non-null listeners.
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

public class HeaderSectionRowModel extends EpoxyModel<HeaderSectionView> implements GeneratedModel<HeaderSectionView>, HeaderSectionRowModelBuilder {

   private OnModelBoundListener<HeaderSectionRowModel, HeaderSectionView> onModelBoundListener;

   private OnModelUnboundListener<HeaderSectionRowModel, HeaderSectionView> onModelUnboundListener;

   // Tracks which attributes have been assigned
   private final BitSet assignedAttributes = new BitSet(4);

   /**
    * Bit 0 of assignedAttributes; true makes the view show its arrow and hide the access text,
    * false the reverse.
    */
   private boolean access = false;

   /**
    * Bit 1; a string resource id handed unchanged to the view's setTitle.
    */
   private int title = 0;

   /**
    * Bit 2; the view wraps it, so null leaves the access text clickable but inert.
    */
   private View.OnClickListener accessClickListener = null;

   /**
    * Bit 3; null also makes the view hide its arrow and divider.
    */
   private View.OnClickListener itemClickListener = null;

   /**
    * The builder-interface methods only delegate to the typed setters below, so every write still
    * goes through bit marking and onMutation.
    */
   @Override
   public HeaderSectionRowModel setTitle(int title) {
      return withTitle(title);
   }

   @Override
   public HeaderSectionRowModelBuilder accessClickListener(View.OnClickListener listener) {
      return setAccessClickListener(listener);
   }

   @Override
   public HeaderSectionRowModelBuilder access(boolean isVisible) {
      return setAccess(isVisible);
   }

   @Override
   public void unbind(HeaderSectionView view) {
      unbindView(view);
   }

   @Override
   public void bind(HeaderSectionView view, EpoxyModel<?> previouslyBoundModel) {
      rebindView(view, previouslyBoundModel);
   }

   /**
    * The three id overloads pass through to the base id handling and return this model typed,
    * keeping chained calls on HeaderSectionRowModel.
    */
   @Override
   public HeaderSectionRowModel id(long id) {
      return setId(id);
   }

   @Override
   public HeaderSectionRowModel id(Number... ids) {
      return withIds(ids);
   }

   @Override
   public HeaderSectionRowModelBuilder itemClickListener(View.OnClickListener listener) {
      return setItemClickListener(listener);
   }

   @Override
   public void bind(HeaderSectionView view) {
      bindView(view);
   }

   @Override
   public HeaderSectionRowModel id(CharSequence key) {
      return withIdKey(key);
   }

   @Override
   public void addTo(EpoxyController controller) {
      super.addTo(controller);
      // After the base add, this records the model's state at add time, which the bind checks
      // later compare against.
      addWithDebugValidation(controller);
   }

   @Override
   protected HeaderSectionView buildView(ViewGroup parent) {
      HeaderSectionView view = new HeaderSectionView(parent.getContext());
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height taken from the
      // inflated content.
      view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return view;
   }

   @Override
   public void handlePreBind(EpoxyViewHolder holder, HeaderSectionView view, int position) {
      // Fails the bind if hashCode no longer matches the value recorded when the model was added;
      // see hashCode for which changes are seen.
      validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   /**
    * Full bind, used for a new view or one last bound to another model type. setAccess must run
    * before setItemClickListener: with a null item listener the arrow ends hidden even when access
    * is true, whereas the reverse order would let setAccess(true) show it again.
    */
   public void bindView(HeaderSectionView view) {
      super.bind(view);
      view.setAccess(access);
      view.setItemClickListener(itemClickListener);
      view.setTitle(title);
      view.setAccessClickListener(accessClickListener);
   }

   /**
    * Example of the diff path: previous title 5 and access false, new title 7 and access false, so
    * only setTitle(7) runs and the view keeps everything else.
    */
   public void rebindView(HeaderSectionView view, EpoxyModel<?> previouslyBoundModel) {
      if (!(previouslyBoundModel instanceof HeaderSectionRowModel)) {
         bindView(view);
         return;
      }
      HeaderSectionRowModel that = (HeaderSectionRowModel) previouslyBoundModel;
      super.bind(view);
      if (access != that.access) {
         view.setAccess(access);
      }
      // Presence check only: replacing one non-null listener with another leaves the earlier one
      // on the view.
      if ((itemClickListener == null) != (that.itemClickListener == null)) {
         view.setItemClickListener(itemClickListener);
      }
      if (title != that.title) {
         view.setTitle(title);
      }
      if ((accessClickListener == null) != (that.accessClickListener == null)) {
         view.setAccessClickListener(accessClickListener);
      }
   }

   @Override
   public void handlePostBind(HeaderSectionView view, int position) {
      if (onModelBoundListener != null) {
         onModelBoundListener.onModelBound(this, view, position);
      }
      // Runs after the bound callback, so a callback that changes the model makes this check fail.
      validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   /**
    * Replaces both listeners with null-wrapping ones so a recycled view keeps no reference to this
    * model's listeners; the null item listener also hides the arrow and divider.
    */
   public void unbindView(HeaderSectionView view) {
      super.unbind(view);
      if (onModelUnboundListener != null) {
         onModelUnboundListener.onModelUnbound(this, view);
      }
      View.OnClickListener listener = null;
      view.setAccessClickListener(listener);
      view.setItemClickListener(listener);
   }

   /**
    * onMutation runs before the field write, so a change that Epoxy refuses leaves the old value
    * in place.
    */
   public HeaderSectionRowModel setAccess(boolean access) {
      assignedAttributes.set(0);
      onMutation();
      this.access = access;
      return this;
   }

   public HeaderSectionRowModel withTitle(int title) {
      assignedAttributes.set(1);
      onMutation();
      this.title = title;
      return this;
   }

   public HeaderSectionRowModel setAccessClickListener(View.OnClickListener accessClickListener) {
      assignedAttributes.set(2);
      onMutation();
      this.accessClickListener = accessClickListener;
      return this;
   }

   public HeaderSectionRowModel setItemClickListener(View.OnClickListener itemClickListener) {
      assignedAttributes.set(3);
      onMutation();
      this.itemClickListener = itemClickListener;
      return this;
   }

   public HeaderSectionRowModel setId(long id) {
      super.id(id);
      return this;
   }

   public HeaderSectionRowModel withIds(Number... ids) {
      super.id(ids);
      return this;
   }

   public HeaderSectionRowModel withIdKey(CharSequence key) {
      super.id(key);
      return this;
   }

   @Override
   protected int getDefaultLayout() {
      // Views always come from buildView, so the layout-resource path has no layout to return.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof HeaderSectionRowModel)) {
         return false;
      }
      if (!super.equals(o)) {
         return false;
      }
      HeaderSectionRowModel that = (HeaderSectionRowModel) o;
      // Every listener, including the bound and unbound callbacks, counts only by presence: two
      // models that differ only in which non-null itemClickListener they hold are equal.
      if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
         return false;
      }
      if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
         return false;
      }
      if (access != that.access) {
         return false;
      }
      if (title != that.title) {
         return false;
      }
      if ((accessClickListener == null) != (that.accessClickListener == null)) {
         return false;
      }
      return (itemClickListener == null) == (that.itemClickListener == null);
   }

   @Override
   public int hashCode() {
      // Folds the same fields as equals with factor 31, each listener adding 0 or 1. Example with
      // super.hashCode() 0, no callbacks, access true, title 2, no listeners: 0, then 1, then 33,
      // then 1023, then 31713.
      return (((((super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31
              + (onModelUnboundListener != null ? 1 : 0)) * 31 + (access ? 1 : 0)) * 31
              + title) * 31 + (accessClickListener != null ? 1 : 0)) * 31 + (itemClickListener != null ? 1 : 0);
   }

   @Override
   public String toString() {
      return "HeaderSectionRowModel_{access_Boolean=" + access + ", title_Int=" + title
              + ", accessClickListener_OnClickListener=" + accessClickListener
              + ", itemClickListener_OnClickListener=" + itemClickListener + "}"
              + super.toString();
   }

   @Override
   protected int getViewType() {
      return 0;
   }

   @Override
   public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      // Always spans every column, for example 3 in a three-column grid, so the header fills its
      // row.
      return totalSpanCount;
   }
}
