/*
 * Static entry points into the mail module. initParam sets or clears the server address and user.
 * shareEmail checks that the mail service is set up, asks for the user's default account, and then
 * opens either the compose screen with the given text or the account setup route.
 */
package zenmeto.com.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.Cxt;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.activity.MailListActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;

public class XHMailBizUtils {

    public static boolean realInit(){
        return MailApp.RealInit();
    }

    /**
     * An empty or null address clears the stored user instead of setting a server. Otherwise
     * userId is stored as text, so 42 becomes "42".
     */
    public static void initParam(String mailServerUrl, long userId, String userName) {
        if (TextUtils.isEmpty(mailServerUrl)) {
            MailApp.cleanUserInfo();
        } else {
            setUrl(mailServerUrl);
            MailApp.updateUserInfo(userId + "", userName);
        }
    }

    public static void setUrl(String mailServerUrl) {
        MailApp.setServerUrl(TextUtils.isEmpty(mailServerUrl) ? "" : mailServerUrl);
    }

    public static void shareEmail(Context context, Long userId, String account, String text) {
        if (realInit()) {
            // The compose step runs in the presenter's callback, after the default account lookup
            // answers.
            new MailPresenter(ArtUtils.obtainAppComponentFromContext(context)).checkUserDefaultEmail(userId, account, mail -> openWriteMail(context, text, mail));
        } else {
            ArtUtils.makeText(Cxt.getApplication(), "该域名下没有部署邮箱服务，请联系管理员");
        }

    }

    private static void openWriteMail(Context context, String text, Mail mail) {
        if (mail == null) {
            // No default account came back, so the user is routed to the prepare-send screen with
            // showType 1 instead of the composer.
            ARouter.getInstance()
                    .build("/mail/prepare/send")
                    .withInt("showType", 1)
                    .navigation();
        } else {
            Intent intent = new Intent(context, WriteMailActivity.class);
            MailBox box = new MailBox();
            box.confId = mail.id;
            box.sendFrom = mail.mailAccount;
            // The shared text is parsed as HTML and reduced to plain text, so markup tags do not
            // appear in the mail body.
            box.contentText = Html.fromHtml(text).toString();
            intent.putExtra("data", box);
            context.startActivity(intent);
        }
    }

    /**
     * 启动邮件列表界面
     */
    public static void startEmailListActivity(Context context, String emailRootId, String mailId) {
        Intent intent = new Intent(context, MailListActivity.class);
        // emailRootId goes into the "mailId" extra and mailId goes into "mailAccount". The given
        // context starts the activity directly, so it should be an Activity context.
        intent.putExtra("mailId", emailRootId);
        intent.putExtra("mailAccount", mailId);
        context.startActivity(intent);
    }

    /**
     * 进入邮件主页
     *
     * @param context
     */
    public static void startMainMail(Context context) {
        MailApp.startMyMail(context);
    }
}
