/*
 * Scan feature version constants; versionList's only entry repeats versionCode 56 as a string.
 */
package zenmeto.cn.xiaohui.scan.newscan;

/**
 * 扫码功能版本
 */
public interface ScanTypeVersion {
    /**
     * 扫码版本
     */
    int versionCode = 56;
    double versionNumber = 3.0;

    String[] versionList = {
            //当前扫码版本code
            "56"
    };
}
