/*
 * Standalone screen, routed at /enterprise/contact, that hosts EnterpriseContactFragment from its
 * layout and lets that fragment take back presses while it can still go back.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

@Route(path = "/enterprise/contact")
public class EnterpriseContactActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "EnterpriseContactActivity";

    private EnterpriseContactFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_alone_enterprise_contact);
        // The fragment comes from the inflated layout, so this lookup must follow setContentView.
        fragment = (EnterpriseContactFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public void onBackPressed() {
        // Back steps up inside the fragment first; only when it cannot go back does the activity
        // close.
        if (fragment.canGoBack()){
            fragment.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }
}
