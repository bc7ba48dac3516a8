package com.velvabex.humanid.transfer.presentation.rows;

/**
 * A builder interface to be implemented by any class wishing to create a Builder like API
 * for a given model type.
 * <p>
 * This can be used to require a specific builder API
 */
public interface ProfileStubRowModelBuilder {

   /**
    * The stub row only takes an id key.
    */
   ProfileStubRowModelBuilder idKey(CharSequence idKey);
}
