// Stand-in for the 360 RePlugin management SDK (vendor, not served): SDK start-up task; log upload to the vendor platform is not started here.
package com.qihoo360.replugin.sdk.a;

public class a {
    public void a() {}
}
