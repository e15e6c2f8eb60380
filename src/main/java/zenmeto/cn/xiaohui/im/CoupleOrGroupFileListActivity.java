/*
 * Shows a chat's file list with a back button, a search entry and a title bar tinted by the
 * current skin, on top of the list behaviour in its parent. The search entry reopens this screen's
 * own intent, extras included, as CoupleOrGroupFileSearchListActivity, so the search screen works
 * on the same chat.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;

public class CoupleOrGroupFileListActivity extends AbstractCoupleOrGroupFileListActivity{


    LinearLayout toolbarBack;
    TextView titleText;
    LinearLayout topBgLayout;

    @Override
    protected void initView() {
        // Runs the parent setup first. fromGroup and moreToOneGroup are read only after it.
        super.initView();

        toolbarBack = (LinearLayout) findViewById(R.id.toolbar_back);
        titleText = (TextView) findViewById(R.id.title_txt);
        topBgLayout = (LinearLayout) findViewById(R.id.ll_bg_top);
        toolbarBack.setOnClickListener(this::onClicks);
        findViewById(R.id.li_search).setOnClickListener(this::onClicks);

        // The skin stores the title bar color as a string, which is parsed into an int color here.
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());

        topBgLayout.setBackgroundColor(titleBarColor);

        // Non-group chats and multi-person groups get the same title. Other group chats keep the
        // layout's default title.
        if (!fromGroup){
            titleText.setText(R.string.more2one_chatfile_title);
        }
        // 多人群聊
        if (moreToOneGroup) {
            titleText.setText(R.string.more2one_chatfile_title);
        }


    }

    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.li_search:
                // Reuses the current intent instead of building a new one, so every extra carries
                // over. The no_anim transition makes the switch instant.
                Intent intent = getIntent();
                intent.setClass(this,CoupleOrGroupFileSearchListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_coupleorgroup_file_list;
    }


}
