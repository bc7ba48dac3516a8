// Stand-in for the Zendesk SDK (not served): access to the providers.
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.RequestProvider;

public interface ProviderStore {

    RequestProvider requestProvider();
}
