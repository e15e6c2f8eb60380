// Stand-in for the Baidu location SDK (vendor, not served): location request settings (nothing reads them here).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public void setLocationMode(LocationMode mode) {}

    public void setOnceLocation(boolean once) {}

    public void setIsNeedAddress(boolean need) {}

    public void setIsNeedLocationDescribe(boolean need) {}

    public void setOpenGps(boolean open) {}

    public void setCoorType(String coorType) {}
}
