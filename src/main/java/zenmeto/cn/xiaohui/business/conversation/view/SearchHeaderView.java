/*
 * Header view for the conversation list that holds a search entry and two dismissible banners, one
 * asking the user to turn on notifications and one asking for account authorization. Each
 * dismissal is stored in the "system" key-value store as a day string, and a banner stays hidden
 * while the stored string equals today's. The constructor inflates the layout, finds the children,
 * wires the click listeners and then calls init. init sets up the notification banner, and the
 * host calls showAccountAuth and hideAccountAuth. Closing the notification banner opens a confirm
 * dialog, and its answer either opens the system settings or records today's dismissal.
 */
package zenmeto.cn.xiaohui.business.conversation.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.search.MainSearchActivity;
import zenmeto.cn.xiaohui.common.notification.CheckNotificationOn;
import zenmeto.cn.xiaohui.helper.AccountAuthHelper;
import zenmeto.cn.xiaohui.report.biz.XhChatReporter;
import zenmeto.cn.xiaohui.system.KeyValueDao;

public class SearchHeaderView extends LinearLayout{

    private LinearLayout errorMsgBar,setMsgNotifyBar,accountAuthBar;
    private TextView errorMsgBarText,setMsgNotifyText,accountAuthText, searchText;
    private ConstraintLayout searchLayout;
    private ImageView notifyCloseIcon,accountAuthIcon;
    /**
     * Holds the last dismissal day for both banners, under the fixed notification key and the key
     * supplied by AccountAuthHelper.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao("system");
    private CommonConfirmDialog confirmDialog;
    /**
     * Formats to day precision, so comparing two formatted strings tests whether they fall on the
     * same calendar day and ignores the time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SearchHeaderView(Context context) {
        this(context,null);
    }

    public SearchHeaderView(Context c, @Nullable AttributeSet attrs) {
        this(c, attrs,0);
    }

    public SearchHeaderView(Context c, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(c, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(c).inflate(R.layout.list_item_search_conversation, this);
        errorMsgBar = this.findViewById(R.id.error_msg_bar);
        setMsgNotifyBar = this.findViewById(R.id.set_msg_notify_bar);
        accountAuthBar = this.findViewById(R.id.account_auth_bar);
        errorMsgBarText = this.findViewById(R.id.error_msg_bar_txt);
        searchLayout = this.findViewById(R.id.rl_search);
        searchText = this.findViewById(R.id.tv_search);
        notifyCloseIcon = this.findViewById(R.id.iv_notify_close);
        accountAuthIcon = this.findViewById(R.id.iv_account_auth);
        setMsgNotifyText = this.findViewById(R.id.set_msg_notify_txt);
        accountAuthText = this.findViewById(R.id.account_auth_txt);
        searchText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                XhChatReporter.Companion.clickSearch();
                openSearch(v.getContext());
            }
        });
        accountAuthText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The auth dialog needs a FragmentActivity, and the check uses the constructor's
                // context, so a tap does nothing when the view was built with any other context.
                if (c instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) c;
                    AccountAuthHelper.getHelper().showAccountAuthDialog(activity,false);
                }
            }
        });
        accountAuthIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Saving today's day string makes showAccountAuth return early for the rest of
                // this day, and the banner can show again from the next day.
                hideAccountAuth();
                String format = dateFormat.format(Calendar.getInstance().getTime());
                keyValueDao.save(getAccountAuthkey(),format);
            }
        });
        notifyCloseIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The close icon does not hide the banner directly. It asks through a dialog, and
                // only onNotifyDialogResult hides it.
                showNotifyDialog();
            }
        });
        setMsgNotifyText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                gotoNotificationSettings(v.getContext());
            }
        });
        // Runs after the children are found, because init changes setMsgNotifyBar.
        init();
    }

    /**
     * Shows the auth banner unless it was dismissed today. A missing stored value never equals
     * today's string, so in that case the banner is shown.
     */
    public void showAccountAuth() {
        String format = dateFormat.format(Calendar.getInstance().getTime());
        String time = keyValueDao.get(getAccountAuthkey());
        if (format.equals(time)) {
            return;
        }
        // The null and visibility checks skip a setVisibility call when the banner is already
        // visible.
        if (accountAuthBar != null && accountAuthBar.getVisibility() != View.VISIBLE) {
            accountAuthBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideAccountAuth() {
        if (accountAuthBar != null && accountAuthBar.getVisibility() != View.GONE) {
            accountAuthBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only while the notification banner was not dismissed today. It hides the banner when
     * notifications are enabled and shows it when they are off. On a day with a dismissal it
     * leaves the visibility as it was.
     */
    public void init() {
        String msgTime = keyValueDao.get(getMsgNotifykey());
        String format = dateFormat.format(Calendar.getInstance().getTime());
        if (!format.equals(msgTime)) {
            if (CheckNotificationOn.isNotificationOn(getContext())) {
                setMsgNotifyBar.setVisibility(View.GONE);
            }else {
                setMsgNotifyBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callback for the confirm dialog. It returns a null Unit to satisfy the Kotlin function type.
     * Choosing confirm opens the settings and leaves the banner in place. Choosing cancel stores
     * today's day string and hides the banner until the next day.
     */
    private Unit onNotifyDialogResult(Boolean aBoolean) {
        if (aBoolean) {
            gotoNotificationSettings(getContext());
        } else {
            // Uses the same yyyy-MM-dd pattern as dateFormat, so init's string comparison matches
            // what is stored here.
            String format = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            keyValueDao.save(getMsgNotifykey(),format);
            setMsgNotifyBar.setVisibility(View.GONE);
        }
        return null;
    }

    private void showNotifyDialog() {
        // The dialog is created and configured once, on first use, and the same instance is shown
        // again on later taps.
        if (confirmDialog == null) {
            confirmDialog = new CommonConfirmDialog();
            confirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            confirmDialog.setContent(Cxt.getStr(R.string.sys_msg_notify_dialog_msg));
            confirmDialog.setNegativeStr(Cxt.getStr(R.string.sys_msg_notify_dialog_btn_cancel));
            confirmDialog.setPositiveStr(Cxt.getStr(R.string.sys_msg_notify_dialog_btn_confirm));
            confirmDialog.setClickCallBack(aBoolean -> onNotifyDialogResult(aBoolean));
        }
        // Requires the view's context to be an AppCompatActivity, because the dialog is shown
        // through its support fragment manager.
        confirmDialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(),"showMsgDialog");
    }

    private void openSearch(Context context) {
        Intent intent = new Intent(context,MainSearchActivity.class);
        context.startActivity(intent);
    }

    private void gotoNotificationSettings(Context context){
        CheckNotificationOn.gotoNotificationSetting(context);
    }

    /**
     * Fixed store key for the notification banner's dismissal day.
     */
    private String getMsgNotifykey(){
        return "Msg_Notify";
    }

    /**
     * The auth key comes from AccountAuthHelper, so that helper and this view read and write the
     * same entry.
     */
    private String getAccountAuthkey(){
        return AccountAuthHelper.getAccountAuthkey();
    }
}
