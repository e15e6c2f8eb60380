/*
 * Mail account configuration as read back from the server: identity, display fields, receive and
 * send server settings, and switch flags. Most fields use the same key as the matching save or
 * update form field, with ports kept as strings.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class Mail implements Serializable {
    public String id;
    public int chatserverId;
    public String imUserName;
    public String signature;
    public String headImg;
    public String icon;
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

    public boolean defaultMailAccount;
    public boolean sendSsl;
    public String sendAccount;
    public String sendPassword;

    public boolean send;

    public boolean inboxOnly;
    public boolean disturb;

    /**
     * select and authFail have no matching request field in MailService.
     */
    public boolean select;
    public boolean authFail;
}
