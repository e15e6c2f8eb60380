/*
 * Screen for accepting a shared look play. It reads the share id from the launching intent and
 * refuses intents meant for another server. It loads the share's details into text views, and on
 * save asks OnLookService to add the shared entry. Errors from both the load and the add go to
 * handleBizError; a successful add shows a toast and closes the screen.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class AddShareLookPlayActivity extends AbstractAddShareCloudAccountActivity {
    LinearLayout backButton, saveButton;
    TextView subjectView, sourceView, startTimeView, endTimeView, remarkView;

    private String shareLookId, cloudId;
    private OnLookService lookService = OnLookService.getInstance();
    private UserService userService = UserService.getInstance();

    private void submitAddShareLook() {
        lookService.addShareLookPlay(shareLookId, this::onAddShareSuccess, this::handleBizError);
    }

    private void onAddShareSuccess(String result) {
        displayToast(getString(R.string.addsharelook_suc));
        finish();
    }

    private void showShareLookData(ShareLookBean bean) {
        subjectView.setText(bean.getSubject());
        sourceView.setText(bean.getFromNickName());
        startTimeView.setText(StringUtils.longToDateStr(bean.getPreStartAt()));
        endTimeView.setText(StringUtils.longToDateStr(bean.getPre_end_at()));
        remarkView.setText(bean.getRemark());
    }

    private void loadShareLookData() {
        lookService.showLookData(shareLookId, this::showShareLookData, this::handleBizError);
    }

    /**
     * Handles both toolbar buttons: back closes without saving, and save submits the add request.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_save:
                submitAddShareLook();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_lookplay);
        backButton = findViewById(R.id.toolbar_back);
        saveButton = findViewById(R.id.toolbar_save);
        subjectView = findViewById(R.id.share_lookplay_subject);
        sourceView = findViewById(R.id.share_desktop_source);
        startTimeView = findViewById(R.id.share_starttime);
        endTimeView = findViewById(R.id.share_endtime);
        remarkView = findViewById(R.id.share_desktop_remark);

        backButton.setOnClickListener(this::onClick);
        saveButton.setOnClickListener(this::onClick);

        Intent intent = getIntent();
        // Both extras are read under the single-letter keys "k" and "T" and are null when the
        // intent lacks them.
        shareLookId = intent.getStringExtra("k");
        cloudId = intent.getStringExtra("T");

        boolean serverIntent = isCurrentServerIntent(intent);
        // Intents for another server stop here with a toast, and the return keeps
        // loadShareLookData from running on the finishing activity.
        if (!serverIntent) {
            displayToast(R.string.scan_cannot_share_outer_desktop_live);
            finish();
            return;
        }
        loadShareLookData();
    }
}
