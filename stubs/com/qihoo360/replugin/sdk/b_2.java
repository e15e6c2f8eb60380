// Stand-in for the 360 RePlugin management SDK (vendor, not served): download callback used by the host callbacks.
package com.qihoo360.replugin.sdk;

public interface b_2 extends DownloadCallback {
}
