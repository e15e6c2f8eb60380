/*
 * Provides a base activity for adding an associated domain login, built on
 * BaseSimpleAddAssociateDomainActivity and its initViews, domainInput and chatServerMap. Tapping
 * "show all domains" hides the keyboard and opens a bottom dialog. Picking a server from it
 * records the server and fills the domain field. Results from child screens (request codes 12, 13,
 * 14) and the back key are all reported to the caller as RESULT_OK, with a boolean "LOGIN_RESULT"
 * extra telling success from cancellation. Subclasses supply only the DomainAction passed to
 * initViews.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.SoftInputUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.main.widget.BottomAllDomainDialog;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.utils.AgreementAndPrivacyUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;

public abstract class AbstractAddAssociateActivity extends BaseSimpleAddAssociateDomainActivity {

    private static String TAG = "AbstractAddAssociateActivity";
    public static String lastAccountKey = "lastAccountKey";
    public static String lastPwdKey = "lastPwdKey";
    public static String lastDomainNameKey = "lastDomainNameKey";
    private BottomAllDomainDialog domainDialog;
    private void showAllDomainDialog() {
        // A fresh dialog and listener are built on every open, so the listener always dismisses
        // the current instance.
        domainDialog = new BottomAllDomainDialog(new BottomAllDomainDialog.ItemSelectListener() {
            @Override
            public void selectItem(@NonNull ChatServerInfo info) {
                // Storing the chosen server keyed by its domain lets later code look it up from
                // the text placed in domainInput.
                chatServerMap.put(info.getDomain(), info);
                domainInput.setText(info.getDomain());
                domainDialog.dismiss();
            }

            @Override
            public void finishSwitch() {
                // Reports success along with "NEED_FINISH" so the caller can close its own screen
                // as well.
                Intent intent = new Intent();
                intent.putExtra("LOGIN_RESULT", true);
                intent.putExtra("NEED_FINISH", true);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    private static void showToast2(String toastMsg) {
        ToastUtils.showShort(toastMsg);
    }

    @Override
    protected void displayErrorMsg(final String msg) {
        // The toast is posted through HandlerThreadUtils.runOnUIThread, since toasts must be shown
        // on the UI thread.
        HandlerThreadUtils.runOnUIThread(() -> showToast2(msg));
    }

    private void setAgreementSpans(CharSequence fullText, TextView tvAgree) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
        AgreementAndPrivacyUtils.setClickSpan(fullText, "《用户协议》", spannableStringBuilder);
        AgreementAndPrivacyUtils.setClickSpan(fullText, "《隐私声明》", spannableStringBuilder);
        // ClickableSpan taps only fire when the TextView uses LinkMovementMethod.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(spannableStringBuilder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){
            case 12:
            case 13:{
                // Requests 12 and 13 pass the result on only when the child reported LOGIN_RESULT
                // true; a cancelled child leaves this screen open.
                if (Activity.RESULT_OK == resultCode && data != null && data.getBooleanExtra("LOGIN_RESULT",false)){
                    setResult(Activity.RESULT_OK,data);
                    finish();
                }
                break;
            }
            case 14:{
                // Request 14 forwards on RESULT_OK alone, even when data is null.
                if (Activity.RESULT_OK == resultCode){
                    setResult(Activity.RESULT_OK,data);
                    finish();
                }
                break;
            }
            default:{
                super.onActivityResult(requestCode,resultCode,data);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back returns RESULT_OK rather than RESULT_CANCELED, so callers must read LOGIN_RESULT
        // false to detect cancellation.
        intent.putExtra("LOGIN_RESULT", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClicks(final View view) {
        if (view.getId() == R.id.tv_show_all_domain) {
            // Closes the keyboard first so the bottom dialog is not hidden behind it.
            SoftInputUtils.closeSoftInput(this, view);
            showAllDomainDialog();
            if (null != domainDialog) {
                domainDialog.show(getSupportFragmentManager(), "");
            }
        } else {
            super.onClicks(view);
        }

    }

    @NonNull
    public abstract DomainAction getDomainAction();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so the views it looks up exist.
        setContentView(R.layout.activity_add_associate);
        initViews(getDomainAction());
        View tvShowAllDomain = findViewById(R.id.tv_show_all_domain);
        // The layout may not contain this view, so the listener is attached only when it is found.
        if (tvShowAllDomain!=null){
            tvShowAllDomain.setOnClickListener(this::onClicks);
        }
        // Keeps a long domain on one line that scrolls sideways instead of wrapping.
        domainInput.setHorizontallyScrolling(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
