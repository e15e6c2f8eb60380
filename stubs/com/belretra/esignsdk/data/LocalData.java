// Stand-in for the e-sign SDK (vendor, not served): app licence data.
package com.belretra.esignsdk.data;

public class LocalData {
    private AppDate appDate;
    private String pituLicense;

    public AppDate getAppDate() { return appDate; }

    public String getPituLicense() { return pituLicense; }

    public static class AppDate {
        private String feature, bundleId, platform, url;

        public String getFeature() { return feature; }

        public String getBundleId() { return bundleId; }

        public String getPlatform() { return platform; }

        public String getUrl() { return url; }
    }
}
