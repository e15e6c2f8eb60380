/*
 * Asks the user to confirm a log upload and then runs it. show builds a confirm dialog from string
 * resources, and the click callback starts the upload only on a true answer. The upload toasts
 * first and then queues the work on an IO thread, where the current user's id, true name and
 * mobile are attached as extra fields.
 */
package zenmeto.cn.xiaohui.user.log;

import android.util.ArrayMap;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import java.util.Map;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.helper.log.LogUploadHelper;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

/**
 * 类描述：上传日志弹窗
 *
 */
public class UploadLogDialog {


    /**
     * 确认上传
     */
    private static Unit onConfirmUpload(Boolean confirm) {
        // Only a true answer starts anything, so cancelling returns without side effects.
        if (confirm) {
            startUpload();
        }
        return null;
    }

    private static void uploadLogNow() {
        // The user is read on the IO thread when the upload actually runs, not when the dialog was
        // shown.
        User user = UserService.getInstance().getCurrentUser();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", UserService.getInstance().getCurrentUserId());
        map.put("userName", user.getTrueName());
        map.put("mobile", user.getMobile());
        LogUploadHelper.uploadLogFileByNow(Utils.getApp(),"",map,true);
    }

    /**
     * 开始上传
     */
    private static void startUpload() {
        // The toast is shown on the calling thread before the work is queued, so feedback appears
        // at once.
        ToastUtil.getInstance().showToast("开始上传日志");
        ThreadPoolUtils.executeOnIo(UploadLogDialog::uploadLogNow);
    }

    /**
     * 显示弹窗
     */
    public static void show(FragmentManager fm) {
        // A new dialog is built on each call, and the tag identifies it in the given
        // FragmentManager.
        CommonConfirmDialog dialog = new CommonConfirmDialog();
        dialog.setTitle(Cxt.getStr(R.string.app_tip));
        dialog.setContent(Cxt.getStr(R.string.user_upload_log_tip));
        dialog.setNegativeStr(Cxt.getStr(zenmeto.cn.xiaohui.user.R.string.cancel));
        dialog.setPositiveStr(Cxt.getStr(R.string.ok));
        dialog.setClickCallBack(UploadLogDialog::onConfirmUpload);
        dialog.show(fm, "UploadLogDialog");

    }

}
