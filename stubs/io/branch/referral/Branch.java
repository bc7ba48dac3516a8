// Stand-in for the Branch SDK (io.branch.sdk.android:library; its link servers can't be reached): links are built and read locally.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class Branch {

    /** Host of the links this stand-in builds. */
    public static final String LINK_HOST = "velvabex.app.link";

    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        return getInstance();
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Reads the deep link that opened the app: the query parameters of the link become the custom metadata of
     * the referring object. Without a link the listener gets no object, as with the real SDK.
     */
    public boolean initSession(BranchUniversalReferralInitListener callback, Uri data, Activity activity) {
        if (callback == null) {
            return true;
        }
        if (data == null || !LINK_HOST.equals(data.getHost())) {
            callback.onInitFinished(null, null, null);
            return true;
        }
        ContentMetadata metadata = new ContentMetadata();
        for (String name : data.getQueryParameterNames()) {
            metadata.addCustomMetadata(name, data.getQueryParameter(name));
        }
        BranchUniversalObject object = new BranchUniversalObject()
                .setCanonicalIdentifier(data.getLastPathSegment())
                .setContentMetadata(metadata);
        callback.onInitFinished(object, new LinkProperties(), null);
        return true;
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }
}
