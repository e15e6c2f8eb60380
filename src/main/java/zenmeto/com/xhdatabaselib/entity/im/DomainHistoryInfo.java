/*
 * Remembers a domain name entered together with a phone number, and the time of that entry; the
 * fields are public and also have accessors.
 */
package zenmeto.com.xhdatabaselib.entity.im;

public class DomainHistoryInfo {
    public Long id;
    public String domainName;
    public long updateTime;
    public String phoneNum;
    public DomainHistoryInfo(Long id, String domainName, long updateTime,
            String phoneNum) {
        this.id = id;
        this.domainName = domainName;
        this.updateTime = updateTime;
        this.phoneNum = phoneNum;
    }
    public DomainHistoryInfo() {
    }

    /**
     * Leaves id null. Its parameter order (domainName, phoneNum, updateTime) differs from the full
     * constructor's (id, domainName, updateTime, phoneNum), so copying arguments between the two
     * calls needs care.
     */
    public DomainHistoryInfo(String domainName,String phoneNum,long updateTime){
        this.domainName = domainName;
        this.phoneNum = phoneNum;
        this.updateTime = updateTime;
    }
    public String getDomainName() {
        return this.domainName;
    }
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getPhoneNum() {
        return this.phoneNum;
    }
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public long getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
