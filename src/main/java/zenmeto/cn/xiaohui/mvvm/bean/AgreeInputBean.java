/*
 * Carries the privacy and user agreement version strings plus a chatserverId and imUserName as
 * public fields, and prints all four through toString.
 */
package zenmeto.cn.xiaohui.mvvm.bean;

import zenmeto.com.xhbizlib.model.BasePojo;

public class AgreeInputBean extends BasePojo {
    public String privacyVersion;
    public String userVersion;
    public String chatserverId;
    public String imUserName;


    @Override
    public String toString() {
        return "AgreeInputBean{" +
                "privacyVersion='" + privacyVersion + '\'' +
                ", userVersion='" + userVersion + '\'' +
                ", chatserverId='" + chatserverId + '\'' +
                ", imUserName='" + imUserName + '\'' +
                '}';
    }
}
