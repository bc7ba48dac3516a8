package com.velvabex.humanid.transfer.presentation.rows;

import android.view.View;

/**
 * A builder interface to be implemented by any class wishing to create a Builder like API
 * for a given model type.
 * <p>
 * This can be used to require a specific builder API
 */
public interface HeaderSectionRowModelBuilder {

   /**
    * Builder for the header row; id and all setters return the builder for chaining.
    */
   HeaderSectionRowModelBuilder setTitle(int title);

   HeaderSectionRowModelBuilder id(long id);

   HeaderSectionRowModelBuilder accessClickListener(View.OnClickListener listener);

   HeaderSectionRowModelBuilder access(boolean isVisible);

   HeaderSectionRowModelBuilder itemClickListener(View.OnClickListener listener);

}
