package com.velvabex.humanid.transfer.presentation.rows;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.aa;
import com.airbnb.epoxy.ab;
import com.airbnb.epoxy.l;
import com.airbnb.epoxy.q;
import com.airbnb.epoxy.s;
import com.airbnb.epoxy.t;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener;

import java.util.BitSet;

public class ProfileRowModel extends q implements t<ProfileRowView>, ProfileRowModelBuilder {

   private aa<ProfileRowModel, ProfileRowView> onModelBoundListener;

   private ab<ProfileRowModel, ProfileRowView> onModelUnboundListener;

   // Tracks which attributes have been assigned
   private final BitSet assignedAttributes = new BitSet(2);

   private Profile profile = null;

   private ProfileClickListener clickListener = null;

   @Override
   public ProfileRowModelBuilder profile(Profile profile) {
      return withProfile(profile);
   }

   @Override
   public ProfileRowModelBuilder clickListener(ProfileClickListener clickListener) {
      return withClickListener(clickListener);
   }

   @Override
   public ProfileRowModelBuilder idKey(CharSequence idKey) {
      return withIdKey(idKey);
   }

   @Override
   public void a(Object view) {
      unbindView((ProfileRowView) view);
   }

   @Override
   public void a(Object view, q previouslyBoundModel) {
      rebindView((ProfileRowView) view, previouslyBoundModel);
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
      bindView((ProfileRowView) view);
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

   protected ProfileRowView buildView(ViewGroup parent) {
      ProfileRowView view = new ProfileRowView(parent.getContext());
      view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return view;
   }

   public void a(s holder, ProfileRowView view, int position) {
      a("The model was changed between being added to the controller and being bound.", position);
   }

   public void bindView(ProfileRowView view) {
      super.b((Object) view);
      view.profile = profile;
      view.clickListener = clickListener;
   }

   public void rebindView(ProfileRowView view, q previouslyBoundModel) {
      if (!(previouslyBoundModel instanceof ProfileRowModel)) {
         bindView(view);
         return;
      }
      ProfileRowModel that = (ProfileRowModel) previouslyBoundModel;
      super.b((Object) view);
      if (profile != null ? !profile.equals(that.profile) : that.profile != null) {
         view.profile = profile;
      }
      if ((clickListener == null) != (that.clickListener == null)) {
         view.clickListener = clickListener;
      }
   }

   public void a(ProfileRowView view, int position) {
      if (onModelBoundListener != null) {
         onModelBoundListener.a(this, view, position);
      }
      a("The model was changed during the bind call.", position);
      view.bindProfile();
   }

   public void unbindView(ProfileRowView view) {
      super.a(view);
      if (onModelUnboundListener != null) {
         onModelUnboundListener.a(this, view);
      }
      view.clickListener = null;
   }

   public ProfileRowModel withProfile(Profile profile) {
      assignedAttributes.set(0);
      h();
      this.profile = profile;
      return this;
   }

   public ProfileRowModel withClickListener(ProfileClickListener clickListener) {
      assignedAttributes.set(1);
      h();
      this.clickListener = clickListener;
      return this;
   }

   public ProfileRowModel withId(long id) {
      super.b(id);
      return this;
   }

   public ProfileRowModel withIds(Number... ids) {
      super.b(ids);
      return this;
   }

   public ProfileRowModel withIdKey(CharSequence key) {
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
      if (profile != null ? !profile.equals(that.profile) : that.profile != null) {
         return false;
      }
      return (clickListener == null) == (that.clickListener == null);
   }

   @Override
   public int hashCode() {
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
   protected int a() {
      return 0;
   }

   @Override
   public int a(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
   }
}
