/*
 * Pairs a member's grade data with whether the current user is the group owner or an admin. It has
 * no setters, so all three values stay as passed to the constructor.
 */
package zenmeto.cn.xiaohui.im.groupchat.grade;

import java.io.Serializable;

/**
 * 描述:群成员等级封信息数据类<br/>
 */
public class MemberGradeWrapperBo implements Serializable {
    private boolean isCurUserOwner;//是否当前用户为群主
    private boolean isCurUserAdmin;//是否当前用户为管理员
    private MemberGroupGradeBo memberGroupGradeBo;
    public MemberGradeWrapperBo(boolean isCurUserOwner, boolean isCurUserAdmin,MemberGroupGradeBo memberGroupGradeBo) {
        this.isCurUserOwner = isCurUserOwner;
        this.isCurUserAdmin = isCurUserAdmin;
        this.memberGroupGradeBo = memberGroupGradeBo;
    }

    public MemberGroupGradeBo getMemberGroupGradeBo() {
        return memberGroupGradeBo;
    }

    public boolean isCurUserAdmin() {
        return isCurUserAdmin;
    }

    public boolean isCurUserOwner() {
        return isCurUserOwner;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MemberGradeWrapperBo{");
        sb.append("isCurUserOwner=").append(isCurUserOwner);
        sb.append(", isCurUserAdmin=").append(isCurUserAdmin);
        // The nested object prints through its own toString, which shows only grade and capacity.
        sb.append(", memberGroupGradeBo=").append(memberGroupGradeBo);
        sb.append('}');
        return sb.toString();
    }
}
