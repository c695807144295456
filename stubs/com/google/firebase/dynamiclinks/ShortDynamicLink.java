// Stand-in for Firebase Dynamic Links and its link server (outside code and a server, not to be had here): a short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {
    public static final class Suffix {
        public static final int UNGUESSABLE = 1;
        public static final int SHORT = 2;
    }

    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
