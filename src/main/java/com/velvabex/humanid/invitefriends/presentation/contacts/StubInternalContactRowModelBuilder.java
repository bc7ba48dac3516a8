package com.velvabex.humanid.invitefriends.presentation.contacts;

/**
 * <p>Interface for all generated builders of {@link StubInternalContactRowModel}.</p>
 */
public interface StubInternalContactRowModelBuilder {
    /**
     * The id is the only value a placeholder row carries.
     */
    StubInternalContactRowModelBuilder setId(CharSequence id);
}
