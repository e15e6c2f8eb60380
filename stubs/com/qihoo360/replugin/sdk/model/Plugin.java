// Stand-in for the 360 RePlugin management SDK (vendor, not served): a plug-in package and version.
package com.qihoo360.replugin.sdk.model;

import java.util.Objects;

public class Plugin {
    private String packageName;
    private int versionCode;
    private String src;

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public int getVersionCode() { return versionCode; }

    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }

    public String getSrc() { return src; }

    public void setSrc(String src) { this.src = src; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Plugin && versionCode == ((Plugin) o).versionCode && Objects.equals(packageName, ((Plugin) o).packageName);
    }

    @Override
    public int hashCode() { return Objects.hash(packageName, versionCode); }
}
