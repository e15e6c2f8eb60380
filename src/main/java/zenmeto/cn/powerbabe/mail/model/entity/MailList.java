/*
 * Flat mail account record with an owner userId and the same receive and send server fields as
 * Mail. It lacks chatserverId, imUserName, headImg, defaultMailAccount and the send, inboxOnly,
 * disturb, select and authFail flags.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class MailList implements Serializable {

    public String id;
    public String userId;
    public String icon;
    public String signature;
    public boolean receive;

    public String mailAccount;
    public String mailType;
    public String mailTypeName;

    public String mailPassword;
    public String name;

    public String receiveProtocol;
    public String receiveHost;
    public String receivePort;

    public boolean receiveSsl;
    public String receiveAccount;
    public String receivePassword;

    public String sendProtocol;
    public String sendHost;
    public String sendPort;

    public boolean sendSsl;
    public String sendAccount;
    public String sendPassword;
}
