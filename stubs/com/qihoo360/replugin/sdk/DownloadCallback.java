// Stand-in for the 360 RePlugin management SDK (vendor, not served): result of a plug-in download (a = done, b = failed).
package com.qihoo360.replugin.sdk;

public interface DownloadCallback {
    void a();
    void b();
}
