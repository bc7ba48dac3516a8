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

public class ProfileStubRowModel extends q implements t<ProfileStubView>, ProfileStubRowModelBuilder {

   private aa<ProfileStubRowModel, ProfileStubView> onModelBoundListener;

   private ab<ProfileStubRowModel, ProfileStubView> onModelUnboundListener;

   // Tracks which attributes have been assigned
   private final BitSet assignedAttributes = new BitSet(0);

   @Override
   public ProfileStubRowModelBuilder idKey(CharSequence idKey) {
      return withIdKey(idKey);
   }

   @Override
   public void a(Object view) {
      unbindView((ProfileStubView) view);
   }

   @Override
   public void a(Object view, q previouslyBoundModel) {
      rebindView((ProfileStubView) view, previouslyBoundModel);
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
   public void b(Object view) {
      bindView((ProfileStubView) view);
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

   protected ProfileStubView buildView(ViewGroup parent) {
      ProfileStubView view = new ProfileStubView(parent.getContext());
      view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return view;
   }

   public void a(s holder, ProfileStubView view, int position) {
      a("The model was changed between being added to the controller and being bound.", position);
   }

   public void bindView(ProfileStubView view) {
      super.b((Object) view);
   }

   public void rebindView(ProfileStubView view, q previouslyBoundModel) {
      if (!(previouslyBoundModel instanceof ProfileStubRowModel)) {
         bindView(view);
         return;
      }
      ProfileStubRowModel that = (ProfileStubRowModel) previouslyBoundModel;
      super.b((Object) view);
   }

   public void a(ProfileStubView view, int position) {
      if (onModelBoundListener != null) {
         onModelBoundListener.a(this, view, position);
      }
      a("The model was changed during the bind call.", position);
   }

   public void unbindView(ProfileStubView view) {
      super.a(view);
      if (onModelUnboundListener != null) {
         onModelUnboundListener.a(this, view);
      }
   }

   public ProfileStubRowModel withId(long id) {
      super.b(id);
      return this;
   }

   public ProfileStubRowModel withIds(Number... ids) {
      super.b(ids);
      return this;
   }

   public ProfileStubRowModel withIdKey(CharSequence key) {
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
      return (onModelUnboundListener == null) == (that.onModelUnboundListener == null);
   }

   @Override
   public int hashCode() {
      return (super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31
              + (onModelUnboundListener != null ? 1 : 0);
   }

   @Override
   public String toString() {
      return "ProfileStubRowModel_{}" + super.toString();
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
