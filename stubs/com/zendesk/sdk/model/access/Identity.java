// Stand-in for the Zendesk SDK (not served): the identity a support request is made under.
package com.zendesk.sdk.model.access;

public interface Identity {
}
