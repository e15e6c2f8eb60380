/*
 * Passes the from_home extra and true into NoticeBoardFragment.newInstance and places the fragment
 * in android.R.id.content, then logs the visit through NoticeBoardPageReporter.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import zenmeto.cn.xiaohui.fragment.NoticeBoardFragment;
import zenmeto.cn.xiaohui.report.biz.NoticeBoardPageReporter;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * Full-screen notice board: hosts NoticeBoardFragment with a back button.
 */
@Route(path = "/index/notice_board")
public class NoticeBoardActivity extends BaseNeedLoginBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            boolean fromHome = getIntent().getBooleanExtra("from_home", false);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, NoticeBoardFragment.newInstance(fromHome, true))
                    .commit();
        }
        // Runs on every onCreate, including recreation.
        NoticeBoardPageReporter.Companion.toNoticeBoardActivity(this);
    }
}
