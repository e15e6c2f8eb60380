// Stand-in for the RePlugin host library (not served): no plug-in is installed here: names of running plug-ins (none).
package com.qihoo360.replugin.packages;

import java.util.ArrayList;

public class PluginRunningList extends ArrayList<String> {
}
