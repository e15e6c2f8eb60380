/*
 * Serializable data holder for one system embedment app with plain getters and setters. It is
 * passed between screens as an intent extra, as LoginingEmbedAppDesktopActivity does with the
 * "sysEmbedment" key, which is why it implements Serializable.
 */
package zenmeto.cn.xiaohui.embed;

import java.io.Serializable;

public class SysEmbedment implements Serializable {
    /**
     * Sent to createHardnessEmbed as the embedment id when logging in.
     */
    private long id;
    private int type;
    private String agentType;
    private String agentVersion;
    /**
     * Loaded with Glide into the login screen's icon view.
     */
    private String icon;
    /**
     * Shown in the login waiting screen's tip text.
     */
    private String description;
    private String receivalUri;
    private String name;

    public String getAgentType() {
        return this.agentType;
    }

    public String getAgentVersion() {
        return this.agentVersion;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getReceivalUri() {
        return this.receivalUri;
    }

    public int getType() {
        return this.type;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceivalUri(String receivalUri) {
        this.receivalUri = receivalUri;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints all eight fields.
     */
    @Override
    public String toString() {
        return "SysEmbedment{" +
                "id=" + id +
                ", type=" + type +
                ", agentType='" + agentType + '\'' +
                ", agentVersion='" + agentVersion + '\'' +
                ", icon='" + icon + '\'' +
                ", description='" + description + '\'' +
                ", receivalUri='" + receivalUri + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
