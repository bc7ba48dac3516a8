/*
 * Supplies a new CircleTransform built from the stored context each time it is invoked;
 * RecentProfileView hands it to LazyKt.lazy, so the transform is built once, on first use.
 */
package com.velvabex.humanid.transfer.presentation.rows;

import android.content.Context;

import com.velvabex.base.presentation.widget.CircleTransform;

final class GlideTransformFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   @Override
   public Object invoke() {
      return createGlideTransform();
   }

   public final CircleTransform createGlideTransform() {
      return new CircleTransform(context);
   }

   GlideTransformFactory(Context context) {
      super(0);
      this.context = context;
   }

   final Context context;
}
