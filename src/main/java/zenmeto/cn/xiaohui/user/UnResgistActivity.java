/*
 * Account-deletion screen opened through its router path. It shows a masked phone number or
 * xiaohuihao in the title, colours the agreement part of the tip text, tints the apply button with
 * the skin's title-bar colour, and opens the agreement page in the web view when tapped. The first
 * button tap shows a confirmation dialog. After a confirmed request succeeds, the layouts swap,
 * the button text changes and applied is set, so the next tap logs out instead.
 */
package zenmeto.cn.xiaohui.user;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import kotlin.Unit;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

@Route(path = "/setting/unresgist_reject")
public class UnResgistActivity extends BaseNeedLoginBizActivity {
    private static final String UNREGISTER_URL="https://help.vendor.example/h5/agreement/unsubscribe.html";
    LinearLayout container;
    LinearLayout afterApplyLayout;
    LinearLayout beforeApplyLayout;
    LinearLayout agreementLayout;
    TextView titleText,agreementText,applyButton;
    private CommonConfirmDialog confirmDialog;
    /**
     * Set to true only in the success callback of doApplyDelAccount. It is a plain field, so a
     * recreated activity starts again at false.
     */
    private boolean applied;
    /**
     * Writes to the views found in onCreate, so it must run after they are bound.
     */
    private void init(){
        User user = UserService.getInstance().getCurrentUser();
        String phonenumber =user.getMobile() ;
        String xiaohuihao = user.getXiaohuiHao();
        // A non-empty phone number takes priority over xiaohuihao. The title keeps the first three
        // and last four of an 11-character number, so "12345678901" shows as "123****8901".
        if (!TextUtils.isEmpty(phonenumber)) {
            String maskedId=phonenumber.substring(0,3)+"****"+phonenumber.substring(7);
            titleText.setText(String.format(getResources().getString(zenmeto.cn.xiaohui.R.string.setting_account_del_title_text),maskedId));
        }
        else {
            // Masking by xiaohuihao length: 11 characters are masked like a phone number; more
            // than 2 keep the first and last characters ("abcde" becomes "a****e"); 1 or 2 are
            // shown unmasked. When xiaohuihao is null, the title keeps its layout text.
            if (xiaohuihao!=null&&xiaohuihao.length()==11){
                String maskedId=xiaohuihao.substring(0,3)+"****"+xiaohuihao.substring(7);
                titleText.setText(String.format(getResources().getString(zenmeto.cn.xiaohui.R.string.setting_account_del_title_text), maskedId));
            }else if (xiaohuihao!=null&&xiaohuihao.length()>2){
                String maskedId=xiaohuihao.substring(0,1)+"****"+xiaohuihao.substring(xiaohuihao.length()-1);
                titleText.setText(String.format(getResources().getString(zenmeto.cn.xiaohui.R.string.setting_account_del_title_text), maskedId));
            }else if(xiaohuihao!=null&&xiaohuihao.length()<=2){
                titleText.setText(String.format(getResources().getString(zenmeto.cn.xiaohui.R.string.setting_account_del_title_text), xiaohuihao));
            }
        }
        // Clips the container to 12dp rounded corners.
        ClipViewCornerUtil.clipViewCornerByDp(container, DensityUtil.dp2px(12));

        String xy = getResources().getString(zenmeto.cn.xiaohui.R.string.setting_account_del_text_xytip);
        String xyPart = getResources().getString( zenmeto.cn.xiaohui.R.string.setting_account_del_text_xy );
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(xy);
        // The coloured span covers the last xyPart.length() characters of the tip, so the
        // agreement text must be the tail of the tip string. For example, a 20-character tip with
        // a 6-character part colours characters 14 to 20.
        int startIndex = xy.length()-xyPart.length();
        int endIndex = xy.length();                //协议部分设置颜色
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5c7aff)), startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(builder);
        // Expects the button background to be a GradientDrawable. Its fill is set to the skin
        // colour parsed from the title-bar colour string.
        GradientDrawable applyButtonBackground = (GradientDrawable) applyButton.getBackground();
        String color = SkinService.getSkinEntity().getTitleBarColor();
        applyButtonBackground.setColor(CommonUtils.parseColor(color));
    }

    /**
     * Creates the dialog once and reuses it on later taps; it is shown under the tag "tipDialog".
     */
    private void showConfirmDialog() {
        if(confirmDialog==null){
            confirmDialog=new CommonConfirmDialog();
            confirmDialog.setTitle(Cxt.getStr(zenmeto.cn.xiaohui.R.string.app_tip));
            confirmDialog.setContent(Cxt.getStr(zenmeto.cn.xiaohui.R.string.setting_account_del_dialog_text_content));
            confirmDialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            confirmDialog.setPositiveStr(Cxt.getStr(R.string.sure));
            confirmDialog.setClickCallBack(this::onConfirmResult);
        }
        confirmDialog.show(getSupportFragmentManager(),"tipDialog");
    }

    /**
     * On success, the pre-apply layout and agreement row are hidden, the post-apply layout is
     * shown, the button changes to the logout label, and applied is set. On failure, only the
     * server message is shown as a toast, so the user can try again from the same screen.
     */
    private void doApplyDelAccount() {
        BizIgnoreResultListener bizIgnoreResultListener = new BizIgnoreResultListener() {
            @Override
            public void callback() {
                beforeApplyLayout.setVisibility(View.GONE);
                afterApplyLayout.setVisibility(View.VISIBLE);
                agreementLayout.setVisibility(View.GONE);
                applyButton.setText(getResources().getString(zenmeto.cn.xiaohui.R.string.setting_account_del_text_unlogin));
                applied = true;
            }
        };
        BizFailListener failListener = new BizFailListener() {
            @Override
            public void callback(int code, String message) {
                ToastUtil.getInstance().showToast(message);
            }
        };
        IMContactsService.getInstance().applyDelAccount(bizIgnoreResultListener,failListener);
    }

    /**
     * Kotlin-facing callback that returns Unit by returning null. Only a confirmation sends the
     * deletion request; cancelling does nothing.
     */
    private Unit onConfirmResult(Boolean confirmed) {
        if(confirmed){
            doApplyDelAccount();
        }
        return null;
    }

    /**
     * Two-stage button: before a successful request it asks for confirmation, and afterwards it
     * logs out.
     */
    public void applyClick(View v){
        if(applied){
            logout();
        }else{
            showConfirmDialog();
        }
    }

    public void back(View v){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(zenmeto.cn.xiaohui.R.layout.activity_un_resgist);
        container=findViewById(zenmeto.cn.xiaohui.R.id.llContainer);
        afterApplyLayout=findViewById(zenmeto.cn.xiaohui.R.id.ll_after_apply);
        beforeApplyLayout=findViewById(zenmeto.cn.xiaohui.R.id.ll_before_apply);
        agreementLayout=findViewById(zenmeto.cn.xiaohui.R.id.ll_unregister_xy);
        titleText=findViewById(zenmeto.cn.xiaohui.R.id.unregister_tx_title);
        agreementText=findViewById(zenmeto.cn.xiaohui.R.id.unregister_tx_xy);
        applyButton=findViewById(zenmeto.cn.xiaohui.R.id.btn);
        findViewById(zenmeto.cn.xiaohui.R.id.toolbar_back).setOnClickListener(this::back);
        applyButton.setOnClickListener(this::applyClick);
        agreementText.setOnClickListener(this::xyClick);
        init();
    }

    /**
     * Opens the agreement page in the router's web view. Its title comes from the same string
     * resource as the coloured part of the tip.
     */
    public void xyClick(View v){
        ARouter.getInstance().build("/h5/webview")
                .withString("url",UNREGISTER_URL)
                .withString("titleName",getString(zenmeto.cn.xiaohui.R.string.setting_account_del_text_xy))
                .navigation();
    }
}
