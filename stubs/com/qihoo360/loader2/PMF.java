// Stand-in for the RePlugin host library (not served): no plug-in is installed here, so no class loader belongs to a plug-in.
package com.qihoo360.loader2;

public class PMF {
    private static final PMF LOCAL = new PMF();

    public static PMF getLocal() { return LOCAL; }

    public String fetchPluginName(ClassLoader loader) { return null; }
}
