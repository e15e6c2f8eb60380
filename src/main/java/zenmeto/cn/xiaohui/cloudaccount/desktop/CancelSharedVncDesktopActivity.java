/*
 * Reuses the cancel-share screen for VNC desktops by routing its two hooks to VncDesktopService.
 * Listing and deletion go to the VNC service, while all selection and dialog logic stays in the
 * parent.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.ListSharedCloudAccountListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

/**
 * Cancels shares of a VNC desktop.
 */
public class CancelSharedVncDesktopActivity extends CancelSharedDesktopActivity {

    @Override
    protected void listShared(String desktopId, ListSharedCloudAccountListener listener, BizFailListener fail) {
        VncDesktopService.getInstance().listSharedDesktops(desktopId, listener, fail);
    }

    @Override
    protected void deleteShared(List<String> ids, BizIgnoreResultListener success, BizFailListener fail) {
        VncDesktopService.getInstance().deleteSharedDesktops(ids, success, fail);
    }
}
