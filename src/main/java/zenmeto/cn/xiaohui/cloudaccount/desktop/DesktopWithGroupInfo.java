package zenmeto.cn.xiaohui.cloudaccount.desktop;

/**
 * A desktop reached through a desktop group, with the name of that group.
 */
public class DesktopWithGroupInfo extends Desktop {
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
