package zenmeto.com.xhdatabaselib.entity.im;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class XmppAccountStream implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id(autoincrement = true)
    private Long id;
 private String userName;
 private String userAtDomain;
 private String companyId;
 private String smSessionId;
 private Long clientHandledStanzasCount;

   public XmppAccountStream(){}

    @Generated(hash = 1554294053)
    public XmppAccountStream(Long id, String userName, String userAtDomain,
            String companyId, String smSessionId,
            Long clientHandledStanzasCount) {
        this.id = id;
        this.userName = userName;
        this.userAtDomain = userAtDomain;
        this.companyId = companyId;
        this.smSessionId = smSessionId;
        this.clientHandledStanzasCount = clientHandledStanzasCount;
    }

    public Long getClientHandledStanzasCount() {
        return this.clientHandledStanzasCount;
    }

    public void setClientHandledStanzasCount(Long clientHandledStanzasCount) {
        this.clientHandledStanzasCount = clientHandledStanzasCount;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSmSessionId() {
        return this.smSessionId;
    }

    public void setSmSessionId(String smSessionId) {
        this.smSessionId = smSessionId;
    }

    public String getUserAtDomain() {
        return this.userAtDomain;
    }

    public void setUserAtDomain(String userAtDomain) {
        this.userAtDomain = userAtDomain;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
