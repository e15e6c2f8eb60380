/*
 * Hosts the two reset steps in one container. The info step reports phone and code, which swaps in
 * the new-password step with those values, and back swaps in a new, empty info step. The activity
 * needs a logged-in user through its base class.
 */
package zenmeto.cn.xiaohui.common;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class ResetPwdActivity extends BaseNeedLoginBizActivity implements ResetInfoFragment.OnFragmentNextListener, ResetNewPwdFragment.OnFragmentBackactionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Runs only on a fresh start, so a recreated activity keeps its restored step.
        if (savedInstanceState == null) {
            transaction.replace(R.id.fl_container, ResetInfoFragment.newInstance()).commit();
        }

    }

    @Override
    public void onFragmentBack() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, ResetInfoFragment.newInstance()).commit();
    }

    @Override
    public void onFragmentNext(String mobile, String code) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, ResetNewPwdFragment.newInstance(mobile, code)).commit();
    }
}
