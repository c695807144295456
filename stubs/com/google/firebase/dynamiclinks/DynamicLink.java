// Stand-in for Firebase Dynamic Links and its link server (outside code and a server, not to be had here): a long link built from its parts.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static class IosParameters {
        final String bundleId;
        final String appStoreId;

        IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static class NavigationInfoParameters {
        final boolean forcedRedirect;

        NavigationInfoParameters(boolean forcedRedirect) {
            this.forcedRedirect = forcedRedirect;
        }

        public static class Builder {
            private boolean forcedRedirect;

            public Builder setForcedRedirectEnabled(boolean forcedRedirect) {
                this.forcedRedirect = forcedRedirect;
                return this;
            }

            public NavigationInfoParameters build() {
                return new NavigationInfoParameters(forcedRedirect);
            }
        }
    }

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters android;
        private IosParameters ios;
        private NavigationInfoParameters navigation;

        Builder() { }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters android) {
            this.android = android;
            return this;
        }

        public Builder setIosParameters(IosParameters ios) {
            this.ios = ios;
            return this;
        }

        public Builder setNavigationInfoParameters(NavigationInfoParameters navigation) {
            this.navigation = navigation;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            StringBuilder uri = new StringBuilder(domainUriPrefix).append("/?link=").append(Uri.encode(String.valueOf(link)));
            if (android != null) {
                uri.append("&apn=").append(Uri.encode(android.packageName));
            }
            if (ios != null) {
                uri.append("&ibi=").append(Uri.encode(ios.bundleId));
                if (ios.appStoreId != null) {
                    uri.append("&isi=").append(Uri.encode(ios.appStoreId));
                }
            }
            if (navigation != null && navigation.forcedRedirect) {
                uri.append("&efr=1");
            }
            return new DynamicLink(Uri.parse(uri.toString()));
        }

        /** The link server's part: the short link is the prefix and a code kept for the long link. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            String scheme = Uri.parse(domainUriPrefix).getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return Task.forException(new IllegalArgumentException("Bad domain URI prefix: " + domainUriPrefix));
            }
            Uri longLink = buildDynamicLink().getUri();
            // The suffix argument is ignored in this stub: the code is always the base-36 form of
            // the long link's hash, so the same long link always gives the same short link.
            // Firebase's link server instead makes a suffix of the kind asked for, short or
            // unguessable.
            String code = Integer.toString(longLink.toString().hashCode() & 0x7fffffff, 36);
            Uri shortLink = Uri.parse(domainUriPrefix + "/" + code);
            FirebaseDynamicLinks.shortLinks.put(shortLink.toString(), longLink);
            return Task.forResult(new ShortDynamicLink(shortLink));
        }
    }
}
