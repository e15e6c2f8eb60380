/*
 * Contact entry tied to a mail configuration through confId, with a name and an account.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class Contacts implements Serializable {
    public String id;
    public String confId;
    public String name;
    public String account;


}
