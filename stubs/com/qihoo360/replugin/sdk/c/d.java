// Stand-in for the 360 RePlugin management SDK (vendor, not served): lists the installed plug-ins.
package com.qihoo360.replugin.sdk.c;

import com.qihoo360.replugin.sdk.model.Plugin;
import com.qihoo360.replugin.sdk.util.PluginCache;

import java.util.List;

public class d {
    public static List<Plugin> a() { return PluginCache.getInstalledPlugins(); }
}
