// Stand-in for the 360 RePlugin management SDK (vendor, not served): plug-ins to update.
package com.qihoo360.replugin.sdk.model.response;

import com.qihoo360.replugin.sdk.model.Plugin;

import java.util.List;

public class PluginList extends BaseResponse<List<Plugin>> {
}
