/*
 * Shows a prompt that the contract signing is not finished and, on the dialog's callback, asks the
 * server for a contract signing URL with the current user's token and branch ID. A loading dialog
 * covers the request only when the host is a MainActivity. A non-empty URL opens the "/h5/webview"
 * route with that URL and a contract title. An empty URL opens the assistant chat instead. The
 * failure path only shows the server's message as a toast.
 */
package zenmeto.cn.xiaohui.main.sign;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.gongfu.api.GongFuApiService;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

//    合同签署未完成弹窗
public class SignDialog {

    /**
     * Package-level entry to the assistant chat; it only delegates to startAssistantChat.
     */
    static void openAssistant(Context context) {
        //打开小助手会话
        startAssistantChat(context);
    }

    //打开合同H5页面
    private static void openContract(FragmentActivity activity) {
        //获取合同签名路由地址
        User currentUser = UserService.getInstance().getCurrentUser();
        // Other activity types get no loading indicator; both callbacks capture this same nullable
        // reference and dismiss through it.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.showLoadingDialog();
        }
        // The first callback reads a result and the second only shows a message; both close the
        // loading dialog before any null check, so a null response still clears it.
        GongFuApiService.getInstance().getContract(currentUser.getToken(), currentUser.getPublicVersionBranchId(), new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                //关闭加载框
                if (mainActivity != null) {
                    mainActivity.dismissLoadingDialog();
                }
                // A null response ends here with no navigation and no fallback.
                if (response == null) {
                    return;
                }
                // An unsuccessful response reaching this callback does nothing beyond closing the
                // loading dialog.
                if (response.isSuccess()) {
                    String url = response.optString("url");
                    // A missing or empty "url" falls back to the assistant chat and logs it,
                    // rather than opening an empty page.
                    if (!TextUtils.isEmpty(url)) {
                        ARouter.getInstance().build("/h5/webview").withString("url", url).withString("title", Cxt.getStr(R.string.he_tong_qian_shu)).navigation();
                    } else {
                        openAssistant(activity);
                        LogUtils.e("TAG", " getContract url is null");
                    }
                }
            }
        }, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                //关闭加载框
                if (mainActivity != null) {
                    mainActivity.dismissLoadingDialog();
                }
                if (response == null) {
                    return;
                }
                // Only a non-empty message is shown, so a silent failure just closes the loading
                // dialog.
                String message = response.message();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.getInstance().showToast(message);
                }
            }
        });
    }


    /**
     * 打开小助手聊天界面
     */
    private static void startAssistantChat(Context context) {
        User curUser = UserService.getInstance().getCurrentUser();
        //跳转聊天界面
        Intent intent = new Intent(context, CoupleChatActivity.class);
        // The chat target is given as friendId "-1" with isXiaohuiAssistant true, plus the robot's
        // name, avatar, a title string and the current chat server ID as companyId.
        intent.putExtra("friendId", "-1");
        intent.putExtra("username", curUser.getImRobotNameAtDomain());
        intent.putExtra("conTitle",  XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
        intent.putExtra("conIcon", curUser.getImRobotAvatar());
        intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
        intent.putExtra("isXiaohuiAssistant", true);
        context.startActivity(intent);
    }

    /**
     * The dialog cannot be closed by touching outside it and is added to the fragment manager
     * under the tag "SignDialog".
     */
    public static void show(FragmentActivity activity) {
        CommonOkayDialog dialog = new CommonOkayDialog();
        dialog.setContent("您的合同签署不成功，请先完成合同签署");
        dialog.setPositiveStr("立即前往签署");
        dialog.canceledOnTouchOutside(false);
        dialog.setClickCallBack(confirm -> onConfirmClicked(activity, confirm));
        dialog.show(activity.getSupportFragmentManager(), "SignDialog");
    }

    /**
     * The Boolean is never read, so every callback invocation starts the contract request; null is
     * returned for the Kotlin Unit type the callback expects.
     */
    private static Unit onConfirmClicked(FragmentActivity activity, Boolean aBoolean) {
        openContract(activity);
        return null;
    }
}
