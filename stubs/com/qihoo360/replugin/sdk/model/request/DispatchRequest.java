// Stand-in for the 360 RePlugin management SDK (vendor, not served): body of the plug-in update check.
package com.qihoo360.replugin.sdk.model.request;

import com.qihoo360.replugin.sdk.model.Plugin;

import java.util.List;

public class DispatchRequest {
    private String appKey;
    private List<Plugin> pluginList;
    private Condition conditions;

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public void setPluginList(List<Plugin> pluginList) { this.pluginList = pluginList; }

    public void setConditions(Condition conditions) { this.conditions = conditions; }

    public static class Condition {
        private boolean dev;
        private int rand, appVersionCode, repluginVersionCode;
        private String ip, isp, model, m2, nt, area;
        private double lat, lng;

        public void setDev(boolean dev) { this.dev = dev; }

        public void setRand(int rand) { this.rand = rand; }

        public void setIp(String ip) { this.ip = ip; }

        public void setIsp(String isp) { this.isp = isp; }

        public void setModel(String model) { this.model = model; }

        public void setM2(String m2) { this.m2 = m2; }

        public void setNt(String nt) { this.nt = nt; }

        public void setAppVersionCode(int code) { this.appVersionCode = code; }

        public void setRepluginVersionCode(int code) { this.repluginVersionCode = code; }

        public void setLat(double lat) { this.lat = lat; }

        public void setLng(double lng) { this.lng = lng; }

        public void setArea(String area) { this.area = area; }
    }
}
