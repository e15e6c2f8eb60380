// Stand-in for the 360 RePlugin management SDK (vendor, not served): plug-in download manager over the download engine.
package com.qihoo360.replugin.sdk.b;

import com.qihoo360.replugin.sdk.b_2;
import com.qihoo360.replugin.sdk.download.DownloadEngine;
import com.qihoo360.replugin.sdk.model.Plugin;

import java.util.List;

public class a {
    private static final a INSTANCE = new a();
    private final DownloadEngine engine = new DownloadEngine();

    public static a a() { return INSTANCE; }

    public DownloadEngine c() { return engine; }

    public void a(Plugin plugin, b_2 callback) { engine.startDownload(plugin, callback); }

    void b(List<Plugin> plugins) { if (plugins != null) engine.startDownload(plugins); }
}
