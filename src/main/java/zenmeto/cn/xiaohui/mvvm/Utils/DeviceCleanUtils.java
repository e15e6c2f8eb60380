/*
 * Wipes local data for device-management cleanup in one IO task. It first handles messages: for
 * each listed IM user and chat server it deletes that user's messages, resets the device-add flag
 * and clears unread counts. It then deletes the app's external image, files and video directories,
 * the internal and external caches, and the local file paths stored with chat history.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckBean;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.utils.CleanDataUtils;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class DeviceCleanUtils {


    /**
     * Deletes the media directories and caches, then drops the local file paths stored with chat
     * history, since the files they pointed to are gone.
     */
    private static void delectFile(Context context) {
        File pathFile = context.getExternalFilesDir("image");
        FileUtil.deleteFiles(pathFile);
        File filesFile = context.getExternalFilesDir("files");
        FileUtil.deleteFiles(filesFile);
        File videoFile = context.getExternalFilesDir("video");
        FileUtil.deleteFiles(videoFile);
        // 清除内部缓存
        CleanDataUtils.cleanInternalCache(context);
        // 清除外存缓存
        CleanDataUtils.cleanExternalCache(context);
        IMChatDataDao.getInstance().removeAllChatHistoryLocalFilePath();
    }

    /**
     * A null bean or a null or empty list does nothing. Clearing unread counts needs a numeric
     * chatserver_id; a non-numeric one is logged and skipped, after the message delete and flag
     * reset for that item have already run.
     */
    private static void delectMessage(LoginCleanCheckBean loginCleanCheckBean) {
        if (loginCleanCheckBean != null) {
            ArrayList<LoginCleanCheckBean.LoginCleanCheckBeanItem> data = loginCleanCheckBean.data;
            if (data != null && data.size() > 0) {
                for (LoginCleanCheckBean.LoginCleanCheckBeanItem item : loginCleanCheckBean.data) {//循环数组获取数据
                    LogUtils.i("DeviceCleanUtils", "delectMessage item.im_user_name=" + item.im_user_name + " item.chatserver_id=" + item.chatserver_id);
                    IMChatDataDao.getInstance().delectMsgFroDeviceManage(item.im_user_name, item.chatserver_id);
                    //重置该用户的设备添加标识
                    KeyValueDao.getDao("transfer_data").save("key_device_add" + item.im_user_name, false);
                    try {
                        long chatserver_id = Long.parseLong(item.chatserver_id);
                        IMChatDataDao.getInstance().clearConversationUnreadCount(item.im_user_name, chatserver_id);
                    } catch (NumberFormatException e) {
                        LogUtils.i("DeviceCleanUtils", e.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns at once; messages are deleted before files within the same background task, which
     * keeps the context until it finishes.
     */
    public static void delectMessageAndFile(Context context, LoginCleanCheckBean loginCleanCheckBean) {
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                delectMessage(loginCleanCheckBean);
                delectFile(context);
            }
        });
    }
}
