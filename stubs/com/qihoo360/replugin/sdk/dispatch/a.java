// Stand-in for the 360 RePlugin management SDK (vendor, not served): entry to the plug-in update check.
package com.qihoo360.replugin.sdk.dispatch;

public class a {
    private static final a INSTANCE = new a();

    public static a a() { return INSTANCE; }

    public void b() { PluginDispatcher.getInstance().checkUpdate(); }
}
