// Stand-in for the Zendesk SDK (not served): holds the identity and ticket fields; its request provider records requests locally.
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.request.CustomField;

import java.util.List;

public enum ZendeskConfig {
    INSTANCE;

    private final StubRequestProvider requestProvider = new StubRequestProvider();
    private final ProviderStore providerStore = new ProviderStore() {
        @Override
        public StubRequestProvider requestProvider() {
            return requestProvider;
        }
    };
    private Identity identity;
    private List<CustomField> customFields;

    /** The stand-in needs no Zendesk account settings, so it is always ready. */
    public boolean isInitialized() {
        return true;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public ProviderStore provider() {
        return providerStore;
    }
}
