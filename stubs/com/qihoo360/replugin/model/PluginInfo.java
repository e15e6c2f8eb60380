// Stand-in for the RePlugin host library (not served): no plug-in is installed here: description of an installed plug-in.
package com.qihoo360.replugin.model;

import java.io.File;

public class PluginInfo {
    private String packageName;
    private int version;
    private File apkFile;
    private boolean used;

    public String getPackageName() { return packageName; }

    public int getVersion() { return version; }

    public File getApkFile() { return apkFile; }

    public boolean isUsed() { return used; }
}
