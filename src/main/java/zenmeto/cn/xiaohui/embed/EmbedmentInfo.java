/*
 * Serializable bean for one embedded entry: identity, display name and icon, a network endpoint
 * with desktop user, domain and password, and an ordered list of menus. It only holds values;
 * nothing is validated, and the one derived getter, getOuterAccountDesc, returns outerId.
 */
package zenmeto.cn.xiaohui.embed;

import java.io.Serializable;
import java.util.LinkedList;

import java.util.List;

public class EmbedmentInfo implements Serializable {
    /**
     * Numeric fields read 0 until set.
     */
    private long id;
    private int flag;
    private String imUserName;
    private String outerId;
    private long embedmentId;
    private String name;
    private long type;
    private String agentType;
    private String agentVersion;
    private String icon;
    private String description;
    private String ip;
    /**
     * No range check is made on the port.
     */
    private int port;
    private String deskUserName;
    private String domain;
    private String password;
    /**
     * The concrete LinkedList and the Serializable EmbedmentMenu let the whole object graph be
     * serialized; this is null until setMenus is called.
     */
    private LinkedList<EmbedmentMenu> menus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public void setEmbedmentId(long embedmentId) {
        this.embedmentId = embedmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDeskUserName() {
        return deskUserName;
    }

    public void setDeskUserName(String deskUserName) {
        this.deskUserName = deskUserName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the stored list itself, so the caller's changes show up in this object.
     */
    public LinkedList<EmbedmentMenu> getMenus() {
        return menus;
    }

    public void setMenus(LinkedList<EmbedmentMenu> menus) {
        this.menus = menus;
    }

    /**
     * Same value as getOuterId.
     */
    public String getOuterAccountDesc() {
        return outerId;
    }
}
