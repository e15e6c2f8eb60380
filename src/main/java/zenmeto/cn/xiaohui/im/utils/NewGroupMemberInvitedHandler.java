/*
 * Shows a confirm dialog about being added to a group and, on confirm, navigates to a route
 * through ARouter. showDialog checks its inputs, stores roomAtDomain and route on the lazily
 * created singleton, and shows the dialog on the top activity unless that activity is a chat
 * screen. dialogShowing tracks the open dialog, so a newer call dismisses the older one before
 * showing its own, and onConfirmClick clears the flag after either answer.
 */
package zenmeto.cn.xiaohui.im.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.user.UserService;

public class NewGroupMemberInvitedHandler {

    private String route;


    private String roomAtDomain;

    private CommonConfirmDialog dialog;


    /**
     * Created on the first getInstance call; because route is stored on this single instance, a
     * confirm always navigates to the route from the latest showDialog call.
     */
    private static NewGroupMemberInvitedHandler instance;

    private boolean dialogShowing;


    private void navigateToRoute(AppCompatActivity activity, String url) {


        ARouter.getInstance().build(Uri.parse(url)).navigation();
    }

    private Unit onConfirmClick(AppCompatActivity activity, Boolean result) {
        // Navigates only on a positive answer; the flag is reset for both answers so the next
        // showDialog does not dismiss a dialog that is already closed.
        if (result)
            navigateToRoute(activity, this.route);
        dialogShowing = false;
        return null;
    }

    private void showConfirmDialog(AppCompatActivity activity) {
        // A dialog still open from an earlier call is dismissed, so only one is on screen at a
        // time.
        if (dialogShowing) {
            dialog.dismiss();
        }
        dialog = new CommonConfirmDialog();
        dialog.setTitle(Cxt.getStr(R.string.hint_title));
        dialog.setContent(Cxt.getStr(R.string.join_group_notify_content));
        dialog.setNegativeStr(Cxt.getStr(R.string.i_known));
        dialog.setPositiveStr(Cxt.getStr(R.string.home_info_default_btn));
        dialog.setClickCallBack(confirmed -> onConfirmClick(activity, confirmed));
        dialog.show(activity.getSupportFragmentManager(), "NewGroupMemberRequestDialog");
        dialogShowing = true;
    }

    public static NewGroupMemberInvitedHandler getInstance() {
        if (instance == null)
            instance = new NewGroupMemberInvitedHandler();
        return instance;
    }

    public void showDialog(String roomAtDomain, String route) {
        if (TextUtils.isEmpty(roomAtDomain) || TextUtils.isEmpty(route)) return;
        String currentUser = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (TextUtils.isEmpty(currentUser)) return;
        // Returns unless the user's at-domain contains roomAtDomain; for example, user "u@d"
        // passes with room "u@d" but not with room "x@d".
        if (currentUser != null && !currentUser.contains(roomAtDomain)) return;
        this.roomAtDomain = roomAtDomain;
        this.route = route;
        // The cast requires the top activity to be an AppCompatActivity, because showing the
        // dialog needs getSupportFragmentManager.
        AppCompatActivity topActivity = (AppCompatActivity) TopActivityUtils.getTopActivity();

        // Nothing is shown over a chat screen or when there is no top activity, but roomAtDomain
        // and route have already been stored.
        if (topActivity != null && !(topActivity instanceof AbstractChatActivity)) {


            showConfirmDialog(topActivity);
        }
    }

}
