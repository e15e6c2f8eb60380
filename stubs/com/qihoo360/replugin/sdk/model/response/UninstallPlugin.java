// Stand-in for the 360 RePlugin management SDK (vendor, not served): a plug-in that is not installed yet.
package com.qihoo360.replugin.sdk.model.response;

public class UninstallPlugin extends BaseResponse<UninstallPlugin.Data> {
    public static class Data {
        private String package_name, s3_key;
        private int version_code;

        public String getPackage_name() { return package_name; }

        public String getS3_key() { return s3_key; }

        public int getVersion_code() { return version_code; }
    }
}
