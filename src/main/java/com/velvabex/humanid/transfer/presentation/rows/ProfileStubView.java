/*
 * Placeholder row that inflates row_profile_stub into a ShimmerFrameLayout; the short constructor
 * forwards null attributes and style 0 to the full one.
 */
package com.velvabex.humanid.transfer.presentation.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.velvabex.humanid.transfer.R;

public final class ProfileStubView extends com.facebook.shimmer.ShimmerFrameLayout {

   public ProfileStubView(Context context) {
      this(context, null, 0);
   }

   public ProfileStubView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.row_profile_stub, this, true);
   }
}
