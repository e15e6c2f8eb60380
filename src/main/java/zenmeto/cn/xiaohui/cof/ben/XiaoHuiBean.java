/*
 * Holds one session's profile and settings as a plain bean: base URL, company, user details,
 * token, a notice flag, a creator id and a title bar color. Each field has its own getter and
 * setter. Only the title bar color getter needs a Context, so that it can fall back to a theme
 * color.
 */
package zenmeto.cn.xiaohui.cof.ben;

import android.content.Context;

import zenmeto.cn.xiaohui.cof.R;
import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class XiaoHuiBean extends BaseBen {

    private String avatar_url;
    private String base_url;
    private String company_name;
    private String xiaohui;
    private String nick_name;
    private String mobile;
    private String company_id;
    private String token;
    private boolean notice_enable;
    private String creatorId;
    /**
     * Zero stands for unset; see getTitleBarColor.
     */
    private int titleBarColor;
    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getXiaohui() {
        return xiaohui;
    }

    public void setXiaohui(String xiaohui) {
        this.xiaohui = xiaohui;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNotice_enable() {
        return notice_enable;
    }

    public void setNotice_enable(boolean notice_enable) {
        this.notice_enable = notice_enable;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Returns the stored color, or the colorPrimary resource when the stored value is 0. A bean
     * whose setTitleBarColor was never called therefore still yields a usable color. An explicit 0
     * (fully transparent black) is also replaced by the primary color.
     */
    public int getTitleBarColor(Context context) {
        if(titleBarColor == 0){
            return context.getResources().getColor(R.color.colorPrimary);
        }
        return titleBarColor;
    }

    public void setTitleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
    }
}
