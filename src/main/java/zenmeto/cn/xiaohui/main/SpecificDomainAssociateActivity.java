/*
 * Screen for associating an account with one chosen domain, reached by ARouter with a
 * ChatServerInfo. onCreate shows a toolbar titled with the company name and hides the app icon and
 * protocol views. It then prefills the phone field from the domain history stored by
 * IMChatDataDao. On success, the domain, account and password go both into a per-domain store and
 * into the shared "domainHistory" store. NeedLoginBizEntity is driven from the create,
 * post-create, user-interaction and destroy callbacks.
 */
package zenmeto.cn.xiaohui.main;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.DomainInfo;
import zenmeto.cn.xiaohui.cof.util.StatusBarUtil;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.NeedLoginBizEntity;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.SwipeBackListener;

@Route(path = "/main/SpecificDomainAssociateActivity")
public class SpecificDomainAssociateActivity extends AbstractSpecificDomainActivity implements SwipeBackListener {
    /**
     * These key names and the prefix match SpecificDomainLoginActivity's. Both screens therefore
     * write the same per-domain stores.
     */
    private static final String domainKeyName = "SPECIFIC_DOMAIN_DOMAIN_KEY";
    private static final String accountKeyName = "SPECIFIC_DOMAIN_ACCOUNT_KEY";
    private static final String pwdKeyName = "SPECIFIC_DOMAIN_PWD_KEY";
    private static final String prefsPrefix = "SpecificDomain";

    /**
     * Receives each lifecycle callback below, in the order the activity gets them.
     */
    private final NeedLoginBizEntity loginBizEntity = new NeedLoginBizEntity(this, -1);


    private void fillDomainHistory() {
        List<DomainInfo> domainHistorys = IMChatDataDao.getInstance().getDomainHistorys();
        if (CommonUtils.isListEmpty(domainHistorys)) {
            return;
        }
        for (DomainInfo domainInfo : domainHistorys) {
            // Matches the company name against the history entry's name. The first match wins and
            // fills only the phone field.
            if (chatServerInfo.getCompanyName().equals(domainInfo.name)) {
                etMobile.setText(domainInfo.phoneNum);
                return;
            }
        }
    }

    @Override
    public void actionSuccess(String domain, String account, String password) {
        // The base handling runs before anything is persisted here.
        super.actionSuccess(domain, account, password);
        LogUtils.v("onLoginSuccess", String.format("[onLoginSuccess in SpecificDomainAssociateActivity] domain: %s, account: %s", domain, account));
        // The encoded domain forms the store name. For example, a domain d gives "SpecificDomain_"
        // followed by d URL-encoded as UTF-8.
        String encodedDomain = StringUtils.encodeURLToUTF8(domain);
        KeyValueDao domainHistory = KeyValueDao.getDao("domainHistory");
        KeyValueDao dao = KeyValueDao.getDao(String.format("%s_%s", prefsPrefix, encodedDomain));
        ContentValues cv = dao.getContentValues();
        ContentValues dh = domainHistory.getContentValues();
        // Empty values are not saved, so a previously stored value for that key stays in place.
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
        // Nothing is written until these commits. The per-domain store is committed before
        // domainHistory.
        dao.commit(cv);
        domainHistory.commit(dh);

    }

    @NonNull
    @Override
    public DomainAction getDomainAction() {
        // Returns a fresh DomainAssociateImpl on each call. The adapters use its type to pick the
        // associate route.
        return new DomainAssociateImpl();
    }

    TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = findViewById(R.id.title_txt);
        toolbar.setVisibility(View.VISIBLE);
        appIconGroup.setVisibility(View.GONE);

        // Pushes the toolbar below the status bar. The cast requires the toolbar's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        // chatServerInfo is read here, so the base onCreate must already have set it.
        titleText.setText(getString(R.string.associate_account_associate_specific_domain, chatServerInfo.getCompanyName()));


        loginBizEntity.onActivityCreate();


        fillDomainHistory();

        // Both protocol views must exist before either is hidden.
        if (protocolCheckBox != null && protocolContent != null) {
            protocolCheckBox.setVisibility(View.GONE);
            protocolContent.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginBizEntity.onActivityDestroy();

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loginBizEntity.onActivityPostCreate();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        loginBizEntity.onActivityUserInteraction();
    }

    /**
     * Swipe-back needs no extra handling on this screen.
     */
    @Override
    public void onSwipeBack() {


    }


}
