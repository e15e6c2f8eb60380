/*
 * Carries the result of an update check: whether a newer version exists, plus URLs for its
 * changelog and APK download. toString prints all three fields.
 */
package zenmeto.cn.xiaohui.system;

public class CheckForUpdateResult {
    private boolean updateAvailable;
    private String changelogUrl;
    private String downloadApkUrl;

    public String getChangelogUrl() {
        return changelogUrl;
    }

    /**
     * The accessors for downloadApkUrl are named getDoloadApkUrl and setDoloadApkUrl, and toString
     * labels the field doloadApkUrl, so callers and log searches must use that spelling.
     */
    public String getDoloadApkUrl() {
        return downloadApkUrl;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setChangelogUrl(String changelogUrl) {
        this.changelogUrl = changelogUrl;
    }

    public void setDoloadApkUrl(String doloadApkUrl) {
        this.downloadApkUrl = doloadApkUrl;
    }

    public void setUpdateAvailable(boolean hasNewVersion) {
        this.updateAvailable = hasNewVersion;
    }

    @Override
    public String toString() {
        return "CheckForUpdateResult{" +
                "updateAvailable=" + updateAvailable +
                ", changelogUrl='" + changelogUrl + '\'' +
                ", doloadApkUrl='" + downloadApkUrl + '\'' +
                '}';
    }
}
