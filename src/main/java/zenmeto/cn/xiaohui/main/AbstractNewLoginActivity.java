/*
 * Provides a base login entry activity built on BaseDomainActivity. It offers a "search more
 * domains" screen, opened with request code 12, and an enterprise login screen, opened through
 * ARouter. Results from child screens, and the back key, are turned into a RESULT_OK reply that
 * carries the boolean RESULT extra. fetchExternalIpAndSubmit builds a LoginAddInputBean and looks
 * up the external IP. It then posts the bean through DevicesViewModel, records a per-user flag on
 * success, and finishes either way.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginAddInputBean;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DevicesViewModel;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ViewModelListener;
import zenmeto.cn.xiaohui.report.biz.LoginPageReporter;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.com.xhbizlib.model.BasePojo;

/**
 * 登录入口页面,登录页面
 */
public abstract class AbstractNewLoginActivity extends BaseDomainActivity {
    /**
     * Extra key read from child results and written on back; it holds true only for a completed
     * login.
     */
    public static final String RESULT = "LOGIN_RESULT";
    public static String lastAccountKey = "lastAccountKey";
    public static String lastDomainNameKey = "lastDomainNameKey";
    public static String lastPwdKey = "lastPwdKey";


    private static void showToast3(String toastMsg) {
        ToastUtils.showShort(toastMsg);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(RESULT, false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClicks(final View view) {
        int id = view.getId();
        if (id == R.id.tv_search_more_domain) {
            // Request code 12 routes the search screen's result to onActivityResult, which
            // finishes this screen once a login succeeds there.
            ARouter.getInstance()
                    .build("/main/searchRecommendActivity")
                    .withSerializable(BaseDomainActivity.DOMAIN_ACTION, getDomainAction())
                    .navigation(this, 12);
        } else if (id == R.id.v_id) {
            LoginPageReporter.Companion.enterpriseEnter();
            // Started without a request code, so the enterprise screen returns no result to this
            // activity.
            ARouter.getInstance()
                    .build("/main/public_login")
                    .navigation(AbstractNewLoginActivity.this);
        } else {
            super.onClicks(view);
        }

    }

    @NonNull
    public abstract DomainAction getDomainAction();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_now);
        initViews(getDomainAction());
        findViewById(R.id.tv_search_more_domain).setOnClickListener(this::onClicks);
        findViewById(R.id.v_id).setOnClickListener(this::onClicks);
        // The listener is attached above, but the view is then made INVISIBLE, which keeps its
        // layout space unlike GONE.
        View enterpriseAction = findViewById(R.id.v_id);
        if(enterpriseAction != null){
            enterpriseAction.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
            case 13: {
                // Only a child result with RESULT true is forwarded; anything else keeps the login
                // page open.
                if (Activity.RESULT_OK == resultCode && data != null && data.getBooleanExtra(RESULT, false)) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
            }
            case 14: {
                // Request 14 forwards on RESULT_OK alone, even when data is null.
                if (Activity.RESULT_OK == resultCode) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    protected void displayErrorMsg(final String msg) {
        HandlerThreadUtils.runOnUIThread(() -> showToast3(msg));
    }

    private void submitLoginAdd(LoginAddInputBean bean, String netIp) {
        // The bean is built before the IP lookup, and the IP is filled in only when the lookup
        // calls back.
        bean.setIp(netIp);
        DevicesViewModel devicesViewModel = new DevicesViewModel();
        devicesViewModel.postLoginAdd(bean, new ViewModelListener<BasePojo>() {
            @Override
            public void onResult(BasePojo response) {
                if(response != null && response.success()){
                    // The flag is stored in the "transfer_data" store under a key ending in the
                    // user name, so each account gets its own entry.
                    KeyValueDao.getDao("transfer_data").save("key_device_add"+bean.getIm_user_name(),true);
                }
                // Finishes whether the post succeeded, failed or returned null.
                finish();
            }
        });

    }

    protected void fetchExternalIpAndSubmit() {
        LoginAddInputBean newBean = LoginAddInputBean.getNewBean(this);
        // The lookup is asynchronous; submission happens only in its callback, carrying whatever
        // netIp value it supplies.
        AndroidUtils.getExternalIP(AbstractNewLoginActivity.this, netIp -> submitLoginAdd(newBean,netIp));
    }
}
