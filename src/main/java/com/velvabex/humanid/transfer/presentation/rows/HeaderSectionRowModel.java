package com.velvabex.humanid.transfer.presentation.rows;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.aa;
import com.airbnb.epoxy.ab;
import com.airbnb.epoxy.l;
import com.airbnb.epoxy.q;
import com.airbnb.epoxy.s;
import com.airbnb.epoxy.t;

import java.util.BitSet;

public class HeaderSectionRowModel extends q implements t<HeaderSectionView>, HeaderSectionRowModelBuilder {

   private aa<HeaderSectionRowModel, HeaderSectionView> onModelBoundListener;

   private ab<HeaderSectionRowModel, HeaderSectionView> onModelUnboundListener;

   // Tracks which attributes have been assigned
   private final BitSet assignedAttributes = new BitSet(4);

   private boolean access = false;

   private int title = 0;

   private View.OnClickListener accessClickListener = null;

   private View.OnClickListener itemClickListener = null;

   @Override
   public HeaderSectionRowModelBuilder setTitle(int title) {
      return withTitle(title);
   }

   @Override
   public HeaderSectionRowModelBuilder id(long id) {
      return withId(id);
   }

   @Override
   public HeaderSectionRowModelBuilder accessClickListener(View.OnClickListener listener) {
      return withAccessClickListener(listener);
   }

   @Override
   public HeaderSectionRowModelBuilder access(boolean isVisible) {
      return withAccess(isVisible);
   }

   @Override
   public void a(Object view) {
      unbindView((HeaderSectionView) view);
   }

   @Override
   public void a(Object view, q previouslyBoundModel) {
      rebindView((HeaderSectionView) view, previouslyBoundModel);
   }

   @Override
   protected View b(ViewGroup parent) {
      return buildView(parent);
   }

   @Override
   public q b(long id) {
      return withId(id);
   }

   @Override
   public q b(Number[] ids) {
      return withIds(ids);
   }

   @Override
   public HeaderSectionRowModelBuilder itemClickListener(View.OnClickListener listener) {
      return withItemClickListener(listener);
   }

   @Override
   public void b(Object view) {
      bindView((HeaderSectionView) view);
   }

   @Override
   public q c(CharSequence key) {
      return withIdKey(key);
   }

   @Override
   public void a(l controller) {
      super.a(controller);
      b(controller);
   }

   protected HeaderSectionView buildView(ViewGroup parent) {
      HeaderSectionView view = new HeaderSectionView(parent.getContext());
      view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return view;
   }

   public void a(s holder, HeaderSectionView view, int position) {
      a("The model was changed between being added to the controller and being bound.", position);
   }

   public void bindView(HeaderSectionView view) {
      super.b((Object) view);
      view.setAccess(access);
      view.setItemClickListener(itemClickListener);
      view.setTitle(title);
      view.setAccessClickListener(accessClickListener);
   }

   public void rebindView(HeaderSectionView view, q previouslyBoundModel) {
      if (!(previouslyBoundModel instanceof HeaderSectionRowModel)) {
         bindView(view);
         return;
      }
      HeaderSectionRowModel that = (HeaderSectionRowModel) previouslyBoundModel;
      super.b((Object) view);
      if (access != that.access) {
         view.setAccess(access);
      }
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

   public void a(HeaderSectionView view, int position) {
      if (onModelBoundListener != null) {
         onModelBoundListener.a(this, view, position);
      }
      a("The model was changed during the bind call.", position);
   }

   public void unbindView(HeaderSectionView view) {
      super.a(view);
      if (onModelUnboundListener != null) {
         onModelUnboundListener.a(this, view);
      }
      View.OnClickListener listener = null;
      view.setAccessClickListener(listener);
      view.setItemClickListener(listener);
   }

   public HeaderSectionRowModel withAccess(boolean access) {
      assignedAttributes.set(0);
      h();
      this.access = access;
      return this;
   }

   public HeaderSectionRowModel withTitle(int title) {
      assignedAttributes.set(1);
      h();
      this.title = title;
      return this;
   }

   public HeaderSectionRowModel withAccessClickListener(View.OnClickListener accessClickListener) {
      assignedAttributes.set(2);
      h();
      this.accessClickListener = accessClickListener;
      return this;
   }

   public HeaderSectionRowModel withItemClickListener(View.OnClickListener itemClickListener) {
      assignedAttributes.set(3);
      h();
      this.itemClickListener = itemClickListener;
      return this;
   }

   public HeaderSectionRowModel withId(long id) {
      super.b(id);
      return this;
   }

   public HeaderSectionRowModel withIds(Number... ids) {
      super.b(ids);
      return this;
   }

   public HeaderSectionRowModel withIdKey(CharSequence key) {
      super.c(key);
      return this;
   }

   @Override
   protected int b() {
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
   protected int a() {
      return 0;
   }

   @Override
   public int a(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
   }
}
