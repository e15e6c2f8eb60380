/*
 * Plain mutable holder of account authentication values: an int realName, three long values and
 * two flags, each with a getter and a setter and all printed by toString. Nothing is validated or
 * derived, and fields never set stay 0 or false.
 */
package zenmeto.cn.xiaohui.bean;

public class AccountAuthInfo {

    private int realName;
    private long realNameNumber;
    private long realNameTime;
    private long accountAuthTotalPerson;
    private boolean esignSate;
    /**
     * The accessors are isFromeBossIntf and setFromeBossIntf, so the bean property derived from
     * them is fromeBossIntf, while the field keeps the is prefix.
     */
    private boolean isFromeBossIntf;

    public long getAccountAuthTotalPerson() {
        return accountAuthTotalPerson;
    }

    public int getRealName() {
        return realName;
    }

    public long getRealNameNumber() {
        return realNameNumber;
    }

    public long getRealNameTime() {
        return realNameTime;
    }

    public boolean isEsignSate() {
        return esignSate;
    }

    public boolean isFromeBossIntf() {
        return isFromeBossIntf;
    }

    public void setAccountAuthTotalPerson(long accountAuthTotalPerson) {
        this.accountAuthTotalPerson = accountAuthTotalPerson;
    }

    public void setEsignSate(boolean esignSate) {
        this.esignSate = esignSate;
    }

    public void setFromeBossIntf(boolean fromeBossIntf) {
        isFromeBossIntf = fromeBossIntf;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public void setRealNameNumber(long realNameNumber) {
        this.realNameNumber = realNameNumber;
    }

    public void setRealNameTime(long realNameTime) {
        this.realNameTime = realNameTime;
    }

    @Override
    public String toString() {
        // Prints the six fields in declaration order.
        return "AccountAuthInfo{" +
                "realName=" + realName +
                ", realNameNumber=" + realNameNumber +
                ", realNameTime=" + realNameTime +
                ", accountAuthTotalPerson=" + accountAuthTotalPerson +
                ", esignSate=" + esignSate +
                ", isFromeBossIntf=" + isFromeBossIntf +
                '}';
    }
}
