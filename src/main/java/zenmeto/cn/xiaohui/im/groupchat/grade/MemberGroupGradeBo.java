/*
 * Holds a group member's grade and role code. isOwner, isAdmin and isMember compare capacity with
 * 1, 2 and 3. The isFromNet and isSameUser flags start false and change only through their
 * setters.
 */
package zenmeto.cn.xiaohui.im.groupchat.grade;

import java.io.Serializable;

/**
 * 描述: 　群成员等级bo类<br/>
 */
public class MemberGroupGradeBo implements Serializable {
    private int grade;
    /**
     * Any value other than 1, 2 or 3 makes all three role checks return false.
     */
    private int capacity;//群成员身份值（1群主2管理员3普通成员）
    private boolean isFromNet = false;//是否从网络获取
    private boolean isSameUser = false;

    public MemberGroupGradeBo(int grade, int capacity) {
        this.grade = grade;
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getGrade() {
        return grade;
    }

    public boolean isAdmin() {
        return capacity == 2;
    }

    public boolean isFromNet() {
        return isFromNet;
    }

    public boolean isMember() {
        return capacity == 3;
    }

    public boolean isOwner() {
        return capacity == 1;
    }

    public boolean isSameUser() {
        return isSameUser;
    }

    public void setFromNet(boolean fromNet) {
        isFromNet = fromNet;
    }

    public void setSameUser(boolean isSameUser) {
        this.isSameUser = isSameUser;
    }

    @Override
    public String toString() {
        // The isFromNet and isSameUser flags are not printed.
        final StringBuilder sb = new StringBuilder("MemberGroupGradeBo{");
        sb.append("grade=").append(grade);
        sb.append(", capacity=").append(capacity);
        sb.append('}');
        return sb.toString();
    }
}
