/*
 * Shows the outer account of one embedded app, passed in as a Serializable extra, and lets the
 * user unbind it after a confirmation dialog. A successful unbind returns result code 116 to the
 * caller and closes the screen.
 */
package zenmeto.cn.xiaohui.softembed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.embed.EmbedmentInfo;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class SoftEmbedAppSettingActivity extends BaseNeedLoginBizActivity {

    /**
     * Intent extra key; its value must be an EmbedmentInfo, because onCreate casts it.
     */
    public static final String EMBED_APP_INFO = "embedAppInfo";
    TextView titleView,nameView;
    private EmbedmentInfo embedmentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embed_app_setting);
        titleView = findViewById(R.id.tv_title);
        nameView = findViewById(R.id.tv_name);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
        findViewById(R.id.rl_unbindAccount).setOnClickListener(this::onClicks);
        embedmentInfo= (EmbedmentInfo) getIntent().getSerializableExtra(EMBED_APP_INFO);
        // Without the extra, both labels keep their layout defaults.
        if(embedmentInfo != null){
            titleView.setText(getString(R.string.embedapp_outer_account, embedmentInfo.getName()));
            nameView.setText(embedmentInfo.getOuterId());
        }
    }

    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_unbindAccount:
                DialogAlertUtil.confirm(this, R.string.app_tip, R.string.embedapp_unbind_embed_app_desktop_tip, (dialog, which) -> {
                    // Uses the id and IM user name from the intent extra, so unbinding requires
                    // that the extra was supplied. Failures go to handleBizError and leave the
                    // screen open.
                    EmbedAppService.getInstance().unBindEmbedment(embedmentInfo.getId(), embedmentInfo.getImUserName(), () -> {
                        displayToast(R.string.embedapp_unbind_success);
                        // The code 116 is set before finish so that the starting activity receives
                        // it as the result.
                        setResult(116);
                        finish();
                    },this::handleBizError);
                });
        }
    }
}
