/*
 * Drives a login screen where the user enters a company domain. onCreate inflates the layout and
 * hands the subclass's DomainAction to initViews. It fills the domain field from a ChatServerInfo
 * passed in the intent, then loads that domain's settings and the stored history. When a
 * ChatServerInfo is present, its server API is queried for the account domain, whose hint text,
 * link and button color restyle the screen on the UI thread. Separately, recommended servers are
 * fetched to attach icons to stored domain history, which fills a bottom dialog opened from the
 * domains icon; picking an entry fills the form, and deleting one removes it from storage on an IO
 * thread before dropping it from the dialog.
 */
package zenmeto.cn.xiaohui.main;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.SoftInputUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.DomainInfo;
import zenmeto.cn.xiaohui.cof.util.StatusBarUtil;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.main.widget.BottomSelectDomainDialog;
import zenmeto.cn.xiaohui.system.AccountDomain;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.DomainService;
import zenmeto.cn.xiaohui.utils.AgreementAndPrivacyUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhbizlib.widget.InputDropsPopupWindow;

public abstract class AbstractSpecificDomainActivity extends BaseAddAssociateDomainActivity{
    private String logTag5 = AbstractSpecificDomainActivity.class.getSimpleName();
    private BottomSelectDomainDialog domainSelectDialog;
    /**
     * Intent extra key read in onCreate; its value is cast to ChatServerInfo, so callers must put
     * a Serializable ChatServerInfo under it.
     */
    public static final String CHAT_SERVER_INFO = "chatServerInfo";
    public static final String KEY_IS_CUSTOM_DOMAIN_NAME = "KEY_IS_CUSTOM_DOMAIN_NAME";
    Group appIconGroup;

    LinearLayout customLinkLayout;
    TextView customLinkText;
    protected ChatServerInfo chatServerInfo;
    Toolbar toolbar;

    /**
     * 获取 域名管理对象
     */
    @NonNull
    public abstract DomainAction getDomainAction();

    /**
     * Copies each recommended server's image URL onto the first history entry whose name equals
     * that server's company name, then hands the list to the dialog. Returns early when no history
     * is stored; an empty server list just leaves icons unset. The dialog is created once and
     * reused, so later calls replace its data; it is only shown from onClicks.
     */
    private void showDomainHistoryDialog(List<ChatServerInfo> chatServerInfos) {
        List<DomainInfo> data = IMChatDataDao.getInstance().getDomainHistorys();
        if (ListUtils.isEmpty(data)){
            return;
        }
        for (ChatServerInfo chatServerInfo : chatServerInfos){
            for (DomainInfo domainInfo :data){
                if (TextUtils.equals(domainInfo.name,chatServerInfo.getCompanyName())){
                    domainInfo.iconUrl = chatServerInfo.getRecommendImage();
                    break;
                }
            }
        }
        if (CommonUtils.isListEmpty(data)){
            return;
        }
        if (domainSelectDialog==null){
            domainSelectDialog = new BottomSelectDomainDialog();

        }
        // Tapping an entry fills the domain field with the cursor at its end, copies the saved
        // phone number, clears the captcha field and closes the dialog; the delete callback goes
        // to deleteDomainHistoryAsync.
        domainSelectDialog.setData((ArrayList) data, new NoDoubleOnItemClickListener() {
            @Override
            public void onItemClick(BaseRecViewHolder holder, int position) {
                DomainInfo domainInfo = data.get(position);
                domainInput.setText(domainInfo.getName());
                domainInput.setSelection(domainInfo.getName().length());
                etMobile.setText(domainInfo.phoneNum);
                captchaInput.setText("");
                domainSelectDialog.dismiss();
            }
        },this::deleteDomainHistoryAsync);
    }

    /**
     * Emits whether the DAO deleted the history row matching the bean's name; it runs on the IO
     * scheduler set up in deleteDomainHistoryAsync.
     */
    private static void deleteDomainHistory(InputDropsPopupWindow.DropBean bean, Observer<? super Boolean> observer) {
        observer.onNext(IMChatDataDao.getInstance().deleteDomainHistoryByDomain(bean.getName()));
    }

    /**
     * Drops the row from the dialog only when the DAO reported a successful delete, so the list
     * stays in step with storage.
     */
    private void removeDomainHistoryItem(InputDropsPopupWindow.DropBean bean, Boolean integer) throws Exception {
        if (integer){
            domainSelectDialog.removeItem(bean);
        }
    }

    private static void ignoreError(Throwable e) throws Exception {
    }

    /**
     * The delete runs on Schedulers.io() and the dialog update on the main thread. The
     * subscription joins compositeDisposable, and errors go to a handler that does nothing.
     */
    private void deleteDomainHistoryAsync(InputDropsPopupWindow.DropBean bean) {
        compositeDisposable.add(Observable.<Boolean>unsafeCreate(e-> deleteDomainHistory(bean,e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer-> removeDomainHistoryItem(bean,integer),AbstractSpecificDomainActivity::ignoreError));
    }

    private void applyDomain(AccountDomain accountDomain) {
        updateDomainInfo(accountDomain);
    }

    /**
     * updateDomainInfo touches views, so the DomainService callback is posted to the UI thread.
     */
    private void applyDomainOnUiThread(AccountDomain accountDomain) {
        runOnUiThread(()->applyDomain(accountDomain));
    }



    private static void showErrorToast(int code, String msg) {
        ToastUtils.showShort(msg);
    }



    /**
     * A null domain, or a blank pointOut, clears and hides the custom link row. A non-blank
     * pointOut shows it, and a non-blank linkUrl also makes a tap open that URL through the
     * /h5/webview route. A non-blank buttonColor recolors submitBtn in both cases.
     */
    private void updateDomainInfo(AccountDomain accountDomain) {
        if (accountDomain == null) {
            customLinkText.setText("");
            customLinkLayout.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotBlank(accountDomain.getPointOut())) {
                if (customLinkText != null && !TextUtils.isEmpty(accountDomain.getPointOut())) {
                    customLinkText.setText(accountDomain.getPointOut());
                }
                customLinkLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isNotBlank(accountDomain.getLinkUrl())) {
                    customLinkLayout.setOnClickListener(new NoDoubleClickListener() {

                        @Override
                        public void noDoubleClick(View v) {
                            ARouter.getInstance().build("/h5/webview").withString("url",accountDomain.getLinkUrl()).navigation();
                        }
                    });
                }
            } else {
                customLinkText.setText("");
                customLinkLayout.setVisibility(View.GONE);
            }

           //设置按钮颜色
            String bcolor = accountDomain.getButtonColor();
            // A value written with a 0x prefix is rewritten to # form before parsing, e.g.
            // "0x4178ff" becomes "#4178ff". If parsing throws IllegalArgumentException, it is
            // logged and the button keeps its earlier background.
            if (StringUtils.isNotBlank(bcolor)) {
                try {
                    if(bcolor.startsWith("0x")){
                        bcolor = "#"+bcolor.substring(2);
                    }
                    int color = CommonUtils.parseColor(bcolor);
                    GradientDrawable gd = new GradientDrawable();
                    // The drawable gets a 30dp corner radius and the parsed fill, and the text is
                    // set to white.
                    gd.setCornerRadius(ConvertUtils.dp2px(30));
                    gd.setColor(color);
                    submitBtn.setBackground(gd);
                    submitBtn.setTextColor(getResources().getColor(R.color.white));
                } catch (IllegalArgumentException e) {
                    Log.e(logTag5, "buttonColor:" + bcolor + " " + e.getMessage(), e);
                }

            }
        }
    }



    /**
     * Colors the two bracketed agreement titles in #4178ff and makes them clickable.
     * LinkMovementMethod is set so the click spans receive taps.
     */
    private void setAgreementSpans(CharSequence originText, TextView tv_company_message) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(originText);
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(originText, "《用户协议》", spannableString,"#4178ff");
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(originText, "《隐私声明》", spannableString,"#4178ff");
        tv_company_message.setMovementMethod(LinkMovementMethod.getInstance());
        tv_company_message.setText(spannableString);
    }

    /**
     * The domains icon closes the soft keyboard and shows the history dialog only if
     * showDomainHistoryDialog has built it. Other ids fall through to the parent.
     */
    @Override
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_domains:
                SoftInputUtils.closeSoftInput(this,view);
                if (domainSelectDialog!=null){
                    domainSelectDialog.show(getSupportFragmentManager(),"");
                }
                break;
            case R.id.toolbar_back:
                cancel();
                break;
            default:
                super.onClicks(view);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that initViews and the findViewById calls below can find
        // their views.
        setContentView(R.layout.activity_specific_domain_revision);
        initViews(this.getDomainAction());
        toolbar = findViewById(R.id.toolbar);
        customLinkLayout = findViewById(R.id.li_custom_link);
        customLinkText = findViewById(R.id.tv_custom_link);
        appIconGroup = findViewById(R.id.groupAppIcon);

        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
        findViewById(R.id.iv_domains).setOnClickListener(this::onClicks);
        toolbar.setVisibility(View.VISIBLE);
        // The cast requires the toolbar's parent to be a LinearLayout; the top margin equals the
        // status bar height so the toolbar sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        domainInput.setHorizontallyScrolling(true);
        // Must be read before initDomainData, because initData does nothing when it is null.
        chatServerInfo = (ChatServerInfo) getIntent().getSerializableExtra(CHAT_SERVER_INFO);
        if (chatServerInfo!=null){
            domainInput.setText(chatServerInfo.getDomain());
        }
        initDomainData();
        setAgreementSpans(protocolContent.getText(),protocolContent);
    }

    protected void initDomainData(){
        // 初始化数据
        initData();
        initAccountSharedPreferences();
        loadAllDomainForBottomDialogInit();
    }

    /**
     * Without a server from the intent, no domain settings are fetched, so the link row and button
     * keep their layout defaults. On failure the message is shown as a short toast.
     */
    protected void initData() {
        if (chatServerInfo == null) {
            return;
        }
        DomainService.getInstance().getDomainEffectively(chatServerInfo.getChatServerApi(), accountDomain->applyDomainOnUiThread(accountDomain),(code, result) -> showErrorToast(code, result));
    }

    /**
     * Both outcomes end in showDomainHistoryDialog: success passes the server list, and failure
     * passes an empty list, so history still appears, just without icons.
     */
    public void loadAllDomainForBottomDialogInit() {
        ChatServerService.getInstance()
                .getRecommandDomain(-1, 1, new ChatServerService.ServersListener() {
                    @Override public void callback(List<ChatServerInfo> chatServerInfos) {
                        showDomainHistoryDialog(chatServerInfos);
                    }
                }, new MyBizFailListener());
    }



    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    private class MyBizFailListener implements BizFailListener {
        @Override public void callback(int code, String result) {
            System.out.println("123123               ");
            showDomainHistoryDialog(new ArrayList<>());
        }
    }
}
