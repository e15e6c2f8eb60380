/*
 * Plain response shape whose data field is carried as a raw string.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class BaseData implements Serializable {
    public int msgCode;
    public String msg;
    public String data;


}
