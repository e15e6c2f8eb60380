/*
 * Defines the twelve top-menu tabs of the cloud account screen. Each tab pairs an icon path with a
 * title string resource and a fixed menu position. The icon path is read from the current skin
 * entity each time it is asked for, so it follows whatever SkinService returns at that moment. The
 * empty flag is mutable state on a shared enum constant, so a value set by one caller is seen by
 * every other reader of that constant.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;

@Deprecated
public enum CloudFragmentOptBean {
    /**
     * The index values run 0 through 11 in declaration order. The first two tabs and
     * CLOUD_CONTROL_LOGIN read their icons from the list theme; the rest read theirs from the
     * login function theme.
     */
    CLOUD_ALL(()-> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_all() ,R.string.tab_name_allcloud,0),
    CLOUD_NOTNULL(()-> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_effective() ,R.string.tab_name_notnullcloud,1),
    CLOUD_DESKTOP(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_cloud_desktop() ,R.string.tab_name_desktop,2),
    CLOUD_DESKGROUP(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_desktop_group() ,R.string.tab_name_desktop_group,3),
    CLOUD_WEBSITE(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_browser() ,R.string.tab_name_http_accounts,4),
    CLOUD_DESKTOPFILE(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_open_cloud_file() ,R.string.clouddeskfile_title,5),
    CLOUD_SCREENDESK(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_same_screen() ,R.string.onlook_desktop,6),
    CLOUD_SSHDESK(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_ssh() ,R.string.tab_name_ssh_desktop,7),
    CLOUD_VNCDESK(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_vnc() ,R.string.tab_name_vnc_desktop,8),
    CLOUD_VIDEOMEETING(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_video_conference() ,R.string.tab_name_videomeeting,9),
    CLOUD_CONTROL_LOGIN(()-> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_windows() ,R.string.tab_name_control_login,10),
    CLOUD_INJECT_APP(()-> SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_embed() ,R.string.tab_name_inject_app,11);
    /**
     * Holds a lambda rather than a string, so the icon lookup is deferred until getIconPath is
     * called.
     */
    private FilePathCallBack filePathCallBack;
    /**
     * 标题栏名字的资源文件
     */
    private int nameId;
    /**
     * 是否为空
     */
    private boolean isEmpty;

    /**
     * 顶部菜单的 位置
     */
    private int index;


    CloudFragmentOptBean(FilePathCallBack iconPath, int nameId,int index) {
        this.nameId = nameId;
        this.filePathCallBack=iconPath;
        this.index=index;
    }

    /**
     * Asks the skin service on every call and caches nothing.
     */
    public String getIconPath() {
        return filePathCallBack.getPath();
    }

    public int getIndex() {
        return index;
    }

    public int getNameId() {
        return nameId;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Private, so only the constants' own lambdas can supply paths.
     */
    private interface FilePathCallBack{
        String getPath();
    }
}
