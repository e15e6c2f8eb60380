/*
 * Plain data holder for one injected app's details, where every field is public and also reachable
 * through matching getters and setters, so a change made by either route is seen by the other. No
 * method checks or converts values; the only logic beyond field access is toString, which joins
 * every field, including the nested desktop, into one line.
 */
package zenmeto.cn.xiaohui.bean;

/**
 * 注入应用信息
 */
public class InjectAppDetailInfo {
    /** 注入应用id */
    public int id;
    /** 注入应用im_username */
    public String im_username;
    /**
     * Defaults to false when never set and is read through isHas_binded.
     */
    public boolean has_binded;
    /** 注入应用外部标记 */
    public String outer_id;
    /** 注入应用显示icon */
    public String icon_url;
    /** 注入应用购买日期 */
    public Long buy_date;
    /** 注入应用过期日期 */
    public Long expire_date;
    /** 注入应用绑定的桌面 */
    public DeskTopInfo desktop;

    /**
     * Both dates are boxed Long, so an unset date reads as null rather than zero, and callers that
     * unbox must check for that first.
     */
    public Long getBuy_date() {
        return buy_date;
    }

    public DeskTopInfo getDesktop() {
        return desktop;
    }

    public Long getExpire_date() {
        return expire_date;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getId() {
        return id;
    }

    public String getIm_username() {
        return im_username;
    }

    public String getOuter_id() {
        return outer_id;
    }

    public boolean isHas_binded() {
        return has_binded;
    }

    public void setBuy_date(Long buy_date) {
        this.buy_date = buy_date;
    }

    public void setDesktop(DeskTopInfo desktop) {
        this.desktop = desktop;
    }

    public void setExpire_date(Long expire_date) {
        this.expire_date = expire_date;
    }

    public void setHas_binded(boolean has_binded) {
        this.has_binded = has_binded;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIm_username(String im_username) {
        this.im_username = im_username;
    }

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
    }

    /**
     * The nested desktop is printed through its own toString, and null fields appear as the text
     * null.
     */
    @Override
    public String toString() {
        return "InjectAppDetailInfo{" +
                "id=" + id +
                ", has_binded=" + has_binded +
                ", im_username='" + im_username + '\'' +
                ", outer_id='" + outer_id + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", buy_date=" + buy_date +
                ", expire_date=" + expire_date +
                ", desktop=" + desktop +
                '}';
    }
}
