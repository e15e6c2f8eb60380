/*
 * Carries what one row of the join-request list shows: avatar URL, name, phone and state, plus the
 * apply id that the agree and reject clicks report back. It is Serializable, so whole instances
 * can travel in an Intent or Bundle extra.
 */
package zenmeto.cn.xiaohui.gongfu.bean;

import java.io.Serializable;

public class CompanyPersonApplyBean implements Serializable {
    private String headUrl;
    private String name;
    private String phone;
    private int state;//状态: 0-等待验证 1-验证成功 2-验证失败
    /**
     * Passed unchanged to onAgree and onReject by CompanyPersonApplyAdapter.
     */
    private long applyId;

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public long getApplyId() {
        return applyId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getState() {
        return state;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CompanyPersonApplyBean{" +
                "headUrl='" + headUrl + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", state=" + state +
                ", applyId=" + applyId +
                '}';
    }
}
