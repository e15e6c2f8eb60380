/*
 * Hosts the contact picker fragment in single-select mode and routes back presses to it. onCreate
 * inflates the layout and places a new fragment in the flContainer view. onBackPressed asks the
 * fragment first, so back steps within the picker until it reports it cannot go back, and only
 * then closes the activity.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.SelectContactWrapperFragment;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

@Route(path = "/enterprise/single_select_contact")
public class SelectSingleContactActivity extends BaseNeedLoginBizActivity {

    private static final String TAG = "EnterpriseSelectContactActivity";
    private SelectContactWrapperFragment contactFragment;


    @Override
    public void onBackPressed() {
        // contactFragment is assigned in onCreate, which runs before any back press reaches the
        // activity.
        if (contactFragment.canGoBack()) {
            contactFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_alone_select_contact);
        contactFragment = SelectContactWrapperFragment.Companion.createSingleSelectInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, contactFragment).commit();
    }

}
