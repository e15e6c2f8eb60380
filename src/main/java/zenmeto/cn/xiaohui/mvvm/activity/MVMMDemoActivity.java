/*
 * Empty activity that only supplies its layout; it sets no title, does no page setup and creates
 * no view model.
 */
package zenmeto.cn.xiaohui.mvvm.activity;

import android.os.Bundle;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityMvvmDemoBinding;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DemoViewModel;

public class MVMMDemoActivity extends BaseMvvmActivity<ActivityMvvmDemoBinding, DemoViewModel> {


    @Override
    protected String getPageTitle() {
        return null;
    }



    @Override
    protected void initPage(Bundle savedInstanceState) {

    }

    @Override
    protected DemoViewModel createViewModel() {
        return null;
    }



    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_mvvm_demo;
    }
}
