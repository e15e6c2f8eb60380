// Stand-in for the 360 RePlugin management SDK (vendor, not served): log upload settings.
package com.qihoo360.replugin.sdk.model.response;

public class MonitorConfig extends BaseResponse<MonitorConfig.Data> {
    public static class Data {
        private Conf conf;

        public Conf getConf() { return conf; }
    }

    public static class Conf {
        private long interval;

        public long getInterval() { return interval; }
    }
}
