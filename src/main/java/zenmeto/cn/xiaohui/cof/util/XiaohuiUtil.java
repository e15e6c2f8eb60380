/*
 * Builds a fresh XiaoHuiBean on each getXiaohui call from the current user, the network helper and
 * the skin theme, so each call reflects current values. The class itself keeps no state.
 */
package zenmeto.cn.xiaohui.cof.util;

import zenmeto.cn.xiaohui.cof.ben.XiaoHuiBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

public class XiaohuiUtil {
    public static final XiaohuiUtil mInstance = new XiaohuiUtil();

    public static XiaohuiUtil getMInstance() {
        return mInstance;
    }

    public XiaoHuiBean getXiaohui() {
        User user = UserService.getInstance().getCurrentUser();
        XiaoHuiBean bean = new XiaoHuiBean();
        bean.setXiaohui(user.getImUser());
        bean.setNick_name(user.getTrueName());
        bean.setAvatar_url(user.getAvatarURL());
        bean.setMobile(user.getMobile());
        bean.setToken(user.getToken());
        bean.setCreatorId(user.getId());
        // The chat server id is stored as a string company id.
        bean.setCompany_id(String.valueOf(user.getChatServerId()));
        bean.setCompany_name(user.getCompanyName());
        bean.setNotice_enable(user.isEnableNoticeBoard());
        NetReqInitHelp net = NetReqInitHelp.getInstance();
        // Uses an empty base URL when chatServerApi is null.
        bean.setBase_url(net.chatServerApi == null ? "" : net.chatServerApi.getCurrentChatServerApi());
        bean.setTitleBarColor(SkinService.getSkinEntity().getThemeColorInt());
        return bean;
    }
}
