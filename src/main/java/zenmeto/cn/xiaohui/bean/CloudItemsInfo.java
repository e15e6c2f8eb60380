/*
 * Groups cloud items into nine typed lists: desktops, desktop groups, third-party site accounts,
 * desktop files, desktop plays, SSH and VNC desktops, meetings and embedded apps. It turns them
 * into flat lists of headers and items. Each getHeadBean method builds a fresh AllCloudHeadBean
 * from a skin-theme lookup, a title resource, whether its list is empty and a help page address.
 * getAllDatas and getHasDatas interleave those headers with the items in one fixed category order;
 * the first keeps every category and the second only non-empty ones. getDatasByType picks between
 * the two.
 */
package zenmeto.cn.xiaohui.bean;

import com.google.gson.annotations.SerializedName;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.AllCloudHeadBean;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppInfo;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;

public class CloudItemsInfo  implements Serializable {
    /**
     * Every list starts empty, yet the methods below still null-check them, so a field set to
     * null, for example by Gson reading a JSON null, is treated as empty.
     */
    public List<Desktop> desktops = new ArrayList<>();
    public List<DesktopGroup> desktop_groups = new ArrayList<>();
    public List<SiteAccount> thirdparties = new ArrayList<>();
    public List<DeskFile> desktop_files = new ArrayList<>();
    public List<OnLookListBean> desktop_plays = new ArrayList<>();
    public List<SshDesktop> sshs = new ArrayList<>();
    public List<VncDesktop> vncs = new ArrayList<>();
    public List<VideoMeetingBean> meetings = new ArrayList<>();
    /**
     * Gson fills this field from the embedments key instead of the field name.
     */
    @SerializedName(value = "embedments")
    public List<InjectAppInfo> injectAppInfos = new ArrayList<>();

    /**
     * Returns twelve headers. First come three summary tabs built with the two-argument
     * constructor, so they carry no empty flag or help address; their theme lookups are lambdas
     * read only when invoked. Then come the nine category headers, in the same order getAllDatas
     * uses.
     */
    public List<AllCloudHeadBean> getAllCloudHeadBeans(){
        List<AllCloudHeadBean> datas = new LinkedList<>();
        datas.add(new AllCloudHeadBean(()->SkinService.getSkinEntity().getListCloudAccountTheme()
                .getList_cloud_all(), R.string.tab_name_allcloud));
        datas.add(new AllCloudHeadBean(()->SkinService.getSkinEntity().getListCloudAccountTheme()
                .getList_cloud_effective(), R.string.tab_name_notnullcloud));
        datas.add(new AllCloudHeadBean(()->SkinService.getSkinEntity().getListCloudAccountTheme()
                .getList_cloud_windows(), R.string.tab_name_control_login));
        datas.add(getHeadBeanDesk());
        datas.add(getHeadBeanDeskGroup());
        datas.add(getHeadBeanWebSite());
        datas.add(getHeadBeanDeskFile());
        datas.add(getHeadBeanDeskPlay());
        datas.add(getHeadBeanSsh());
        datas.add(getHeadBeanVnc());
        datas.add(getHeadBeanVideoMeeting());
        datas.add(getHeadBeanInjectApp());
        return datas;
    }
    /**
     * Each category header is added even when its list is empty or null, so the result always has
     * at least nine entries. For example, two desktops and nothing else give the desk header, both
     * desktops and eight more headers: eleven entries. Headers and items share the
     * AbstractCloudAccount supertype of the list.
     */
    public List<AbstractCloudAccount> getAllDatas(){
        List<AbstractCloudAccount> datas = new LinkedList<>();
        datas.add(getHeadBeanDesk());
        if (desktops != null) datas.addAll(desktops);
        datas.add(getHeadBeanDeskGroup());
        if (desktop_groups != null) datas.addAll(desktop_groups);

        datas.add(getHeadBeanWebSite());
        if (thirdparties != null) datas.addAll(thirdparties);

        datas.add(getHeadBeanDeskFile());
        if (desktop_files != null) datas.addAll(desktop_files);

        datas.add(getHeadBeanDeskPlay());
        if (desktop_plays != null) datas.addAll(desktop_plays);
        datas.add(getHeadBeanSsh());

        if (sshs != null) datas.addAll(sshs);
        datas.add(getHeadBeanVnc());

        if (vncs != null) datas.addAll(vncs);
        datas.add(getHeadBeanVideoMeeting());

        if (meetings != null) datas.addAll(meetings);
        datas.add(getHeadBeanInjectApp());
        if (injectAppInfos != null) datas.addAll(injectAppInfos);

        return datas;
    }

    /**
     * true returns every category with its header; false returns only categories that have items.
     */
    public List<AbstractCloudAccount> getDatasByType(boolean isAll) {
        return isAll ? getAllDatas() : getHasDatas();
    }
    /**
     * Like getAllDatas, but a category and its header appear only when its list has items. With
     * two desktops and one VNC desktop, the result is the desk header, both desktops, the VNC
     * header and the VNC desktop; with all lists empty, the result is empty.
     */
    public List<AbstractCloudAccount> getHasDatas() {
        List<AbstractCloudAccount> datas = new LinkedList<>();
        if (desktops != null && desktops.size() > 0) {
            datas.add(getHeadBeanDesk());
            datas.addAll(desktops);
        }
        if (desktop_groups != null && desktop_groups.size() > 0) {
            datas.add(getHeadBeanDeskGroup());
            datas.addAll(desktop_groups);
        }
        if (thirdparties != null && thirdparties.size() > 0) {
            datas.add(getHeadBeanWebSite());
            datas.addAll(thirdparties);
        }
        if (desktop_files != null && desktop_files.size() > 0) {
            datas.add(getHeadBeanDeskFile());
            datas.addAll(desktop_files);
        }
        if (desktop_plays != null && desktop_plays.size() > 0) {
            datas.add(getHeadBeanDeskPlay());
            datas.addAll(desktop_plays);
        }
        if (sshs != null && sshs.size() > 0) {
            datas.add(getHeadBeanSsh());
            datas.addAll(sshs);
        }
        if (vncs != null && vncs.size() > 0) {
            datas.add(getHeadBeanVnc());
            datas.addAll(vncs);
        }
        if (meetings != null && meetings.size() > 0){
            datas.add(getHeadBeanVideoMeeting());
            datas.addAll(meetings);
        }
        if(!CommonUtils.isListEmpty(injectAppInfos)){
            datas.add(getHeadBeanInjectApp());
            datas.addAll(injectAppInfos);
        }
        return datas;
    }

    /**
     * The empty flag is fixed when the header is built, so a header made before its list changes
     * keeps the old flag; each call returns a new header. The theme is a lambda, read only when
     * the header invokes it.
     */
    public AllCloudHeadBean getHeadBeanDesk(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_cloud_desktop(),
                R.string.tab_name_desktop, CommonUtils.isListEmpty(desktops)
                ,"https://help.example/html/help/yunzhuom.html");
    }
    public AllCloudHeadBean getHeadBeanDeskFile(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_open_cloud_file(),
                R.string.clouddeskfile_title, CommonUtils.isListEmpty(desktop_files)
                , "https://help.example/html/help/yzmwj.html");
    }
    public AllCloudHeadBean getHeadBeanDeskGroup(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_desktop_group(),
                R.string.tab_name_desktop_group, CommonUtils.isListEmpty(desktop_groups),
                "https://help.example/html/help/yunzhuomz.html");
    }
    public AllCloudHeadBean getHeadBeanDeskPlay(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_same_screen(),
                R.string.onlook_desktop, CommonUtils.isListEmpty(desktop_plays)
                ,"https://help.example/html/help/tpzm.html");
    }
    public AllCloudHeadBean getHeadBeanInjectApp(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_embed(),
                R.string.tab_name_inject_app, CommonUtils.isListEmpty(injectAppInfos)
                , "https://help.example/html/help/zhiru.html");
    }
    public AllCloudHeadBean getHeadBeanSsh(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_ssh(),
                R.string.tab_name_ssh_desktop, CommonUtils.isListEmpty(sshs)
                , "https://help.example/html/help/ssh.html");
    }
    public AllCloudHeadBean getHeadBeanVideoMeeting(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_video_conference(),
                R.string.tab_name_videomeeting, CommonUtils.isListEmpty(meetings)
                , "https://help.example/html/help/sphy.html");
    }
    public AllCloudHeadBean getHeadBeanVnc(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_vnc(),
                R.string.tab_name_vnc_desktop, CommonUtils.isListEmpty(vncs)
                , "https://help.example/html/help/vnc.html");
    }
    /**
     * thirdparties supplies the empty flag here, and this header sits third among the categories
     * in both flat lists.
     */
    public AllCloudHeadBean getHeadBeanWebSite(){
        return new AllCloudHeadBean(()->SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_browser(),
                R.string.tab_name_http_accounts, CommonUtils.isListEmpty(thirdparties)
                , "https://help.example/html/help/wzzh.html");
    }
}
