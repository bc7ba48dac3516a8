// Stand-in for the Branch SDK (not reachable here): shared content; its short link is built locally.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE {
        PUBLIC,
        PRIVATE
    }

    private String canonicalIdentifier = "";
    private String title = "";
    private String description = "";
    private String imageUrl = "";
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public ContentMetadata getContentMetadata() {
        return metadata;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** Builds the link locally: the custom metadata and the link properties travel as query parameters. */
    public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(Branch.LINK_HOST);
        if (canonicalIdentifier != null && canonicalIdentifier.length() > 0) {
            builder.appendPath(canonicalIdentifier);
        }
        for (Map.Entry<String, String> entry : metadata.getCustomMetadata().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (linkProperties != null) {
            builder.appendQueryParameter("~feature", linkProperties.getFeature());
            builder.appendQueryParameter("~channel", linkProperties.getChannel());
        }
        if (callback != null) {
            callback.onLinkCreate(builder.build().toString(), null);
        }
    }
}
