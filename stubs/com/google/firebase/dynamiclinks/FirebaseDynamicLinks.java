// Stand-in for Firebase Dynamic Links and its link server (outside code and a server, not to be had here): builds links, and reads the deep link out of a long link or a short link made here.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();
    static final Map<String, Uri> shortLinks = new HashMap<>();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        // Only short links built in this process resolve; Firebase asks its server.
        if (data != null && shortLinks.containsKey(data.toString())) {
            data = shortLinks.get(data.toString());
        }
        String link = data != null && data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Task.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
