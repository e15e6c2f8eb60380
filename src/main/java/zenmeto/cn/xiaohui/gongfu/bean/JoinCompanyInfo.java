/*
 * Holds a branch id and name with two flags, admin and fromCreateCompany, as a plain Serializable
 * holder that can be handed between screens whole.
 */
package zenmeto.cn.xiaohui.gongfu.bean;

import java.io.Serializable;

public class JoinCompanyInfo implements Serializable {

    private long branchId;
    private String branchName;
    /**
     * Both flags are false until their setters are called.
     */
    private boolean admin;
    private boolean fromCreateCompany;

    public long getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isFromCreateCompany() {
        return fromCreateCompany;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setFromCreateCompany(boolean fromCreateCompany) {
        this.fromCreateCompany = fromCreateCompany;
    }

    @Override
    public String toString() {
        return "JoinCompanyInfo{" +
                "branchId=" + branchId +
                ", branchName='" + branchName + '\'' +
                ", admin=" + admin +
                ", fromCreateCompany=" + fromCreateCompany +
                '}';
    }
}
