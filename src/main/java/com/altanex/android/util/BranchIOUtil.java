package com.altanex.android.util;

import com.altanex.android.activity.BaseActivity;

import org.json.JSONObject;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

/**
 * Builds Branch share links. A link carries the share type under "type" (SplashActivity routes on
 * it when the link is opened) and the shared item, as JSON text, under "data".
 */
public class BranchIOUtil {

    /**
     * What a link shares; the name is the "type" value of the link.
     */
    public enum ShareType {
        TESTSERIES, ENOTES
    }

    /**
     * Gets the new link, or null when Branch could not make one.
     */
    public interface LinkCallback {
        void onLinkCreated(String link);
    }

    public static void createLink(BaseActivity activity, String type, JSONObject data, final LinkCallback callback) {
        ContentMetadata metadata = new ContentMetadata();
        metadata.addCustomMetadata("type", type);
        metadata.addCustomMetadata("data", data.toString());

        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setCanonicalIdentifier(type + "/" + data.optString("id"))
                .setContentMetadata(metadata);

        LinkProperties linkProperties = new LinkProperties()
                .setFeature("sharing");

        universalObject.generateShortUrl(activity, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                callback.onLinkCreated(error == null ? url : null);
            }
        });
    }
}
