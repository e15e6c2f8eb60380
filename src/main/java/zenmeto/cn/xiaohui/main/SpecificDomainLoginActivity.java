/*
 * Login screen for one domain, reached by ARouter. When the intent flag KEY_IS_CUSTOM_DOMAIN_NAME
 * is set, it first asks ChatServerService for the server list. It then keeps the first entry whose
 * domain is empty and re-runs initData. Saved account and password for the domain are loaded into
 * the input fields. A successful login stores the domain, account and password in the per-domain
 * store and the shared domainHistory store before base handling runs.
 */
package zenmeto.cn.xiaohui.main;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.List;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.utils.StringUtils;

@Route(path = "/main/SpecificDomainLoginActivity")
public class SpecificDomainLoginActivity extends AbstractSpecificDomainActivity {
    /**
     * These key names and the prefix match SpecificDomainAssociateActivity's. Credentials saved by
     * either screen are therefore read back here.
     */
    private static final String domainKeyName = "SPECIFIC_DOMAIN_DOMAIN_KEY";
    private static final String accountKeyName = "SPECIFIC_DOMAIN_ACCOUNT_KEY";
    private static final String pwdKeyName = "SPECIFIC_DOMAIN_PWD_KEY";
    private static final String prefsPrefix = "SpecificDomain";


    /**
     * Returns the first server whose domain equals the empty string. A null domain does not match,
     * and a list with no match yields null.
     */
    @Nullable
    private ChatServerInfo findUnnamedServer(List<ChatServerInfo> appServerInfos) {
        ChatServerInfo info = null;
        for (ChatServerInfo serverInfo : appServerInfos) {
            if (TextUtils.equals("", serverInfo.getDomain())) {
                return serverInfo;
            }
        }
        return info;
    }

    /**
     * On a match, this screen's server info is replaced and initData runs again. Otherwise the
     * user only sees a toast.
     */
    private void onDomainsSearched(List<ChatServerInfo> appServerInfos) {
        @Nullable ChatServerInfo info = findUnnamedServer(appServerInfos);
        if (findUnnamedServer(appServerInfos) != null) {
            chatServerInfo = info;
            initData();
        } else {
            ToastUtil.getInstance().showToast("没有找到相关的domain name, 请稍后再试");
        }
    }

    /**
     * The search callback is moved onto the UI thread before views and fields are touched.
     */
    private void postDomainsResult(List<ChatServerInfo> appServerInfos) {
        runOnUiThread(() -> onDomainsSearched(appServerInfos));
    }

    private static void logSearchError(int errorCode, String errorMessage) {
        Log.e("SpecificDomain", "code:" + errorCode + " msg:" + errorMessage);
    }

    /**
     * A custom-domain search finishes asynchronously. The preferences and bottom dialog below
     * therefore start with the server info the screen already had.
     */
    @Override
    protected void initDomainData() {
        appIconGroup.setVisibility(View.GONE);
        this.searchCustomDomain();
        initAccountSharedPreferences();
        loadAllDomainForBottomDialogInit();

    }

    /**
     * Unlike the associate screen, this persists first and calls super last. Empty values are
     * skipped, so earlier stored ones survive.
     */
    @Override
    public void actionSuccess(String domain, String account, String password) {
        LogUtils.v("onLoginSuccess", String.format("[onLoginSuccess in AbstractSpecificDomainActivity] domain: %s, account: %s", domain, account));
        KeyValueDao dao = KeyValueDao.getDao(String.format("%s_%s", prefsPrefix, StringUtils.encodeURLToUTF8(domain)));
        KeyValueDao domainHistory = KeyValueDao.getDao("domainHistory");
        ContentValues cv = dao.getContentValues();
        ContentValues dh = domainHistory.getContentValues();
        if (!TextUtils.isEmpty(domain)) {
            dao.saveWithoutCommit(cv, domainKeyName, domain);
            domainHistory.saveWithoutCommit(dh, AbstractNewLoginActivity.lastDomainNameKey, domain);
        }
        if (!TextUtils.isEmpty(account)) {
            dao.saveWithoutCommit(cv, accountKeyName, account);
            domainHistory.saveWithoutCommit(dh, AbstractNewLoginActivity.lastAccountKey, account);
        }
        if (!TextUtils.isEmpty(password)) {
            dao.saveWithoutCommit(cv, pwdKeyName, password);
            domainHistory.saveWithoutCommit(dh, AbstractNewLoginActivity.lastPwdKey, password);
        }
        dao.commit(cv);
        domainHistory.commit(dh);
        super.actionSuccess(domain, account, password);
    }

    /**
     * Without the flag, the screen keeps the server info it was launched with and runs initData at
     * once.
     */
    protected void searchCustomDomain() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("KEY_IS_CUSTOM_DOMAIN_NAME", false)) {
            ChatServerService chatServerService = ChatServerService.getInstance();
            chatServerService.searchByDomain(null, false
                    , false
                    , false
                    , list -> postDomainsResult(list)
                    , (errorCode, errorMessage) -> logSearchError(errorCode, errorMessage)
            );
        } else {
            initData();
        }
    }

    @NonNull
    @Override
    public DomainAction getDomainAction() {
        return new DomainLoginImpl();
    }


    /**
     * Skipped when the server info or its domain is null or blank. Fields are filled only if the
     * stored domain key is non-blank. A stored blank account or password leaves that field as it
     * is.
     */
    @Override
    public void initAccountSharedPreferences() {

        ChatServerInfo chatServerInfo = this.chatServerInfo;
        if (chatServerInfo == null || StringUtils.isBlank(chatServerInfo.getDomain())) {
            return;
        }
        // The store name is built the same way as in actionSuccess, so reads hit the store that a
        // successful login wrote.
        KeyValueDao dao = KeyValueDao.getDao(String.format("%s_%s", prefsPrefix, StringUtils.encodeURLToUTF8(chatServerInfo.getDomain())));
        if (StringUtils.isNotBlank(dao.get(domainKeyName))) {
            String account = dao.get(accountKeyName);
            if (StringUtils.isNotBlank(account)) {
                etMobile.setText(account);
            }
            String pwd = dao.get(pwdKeyName);
            if (StringUtils.isNotBlank(pwd)) {
                etPwd.setText(pwd);
            }
        }
    }


    /**
     * Adds nothing. All setup happens in the base class.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
