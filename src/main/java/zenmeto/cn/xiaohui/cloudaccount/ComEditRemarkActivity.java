/*
 * Edits a video meeting's remark. The meeting id and current remark come from the launching
 * intent. The finish button sends the trimmed text to VideoMeetingService. On success it shows a
 * toast, returns the remark in the "remark" extra with RESULT_OK and closes; on failure
 * handleBizError is called and the screen stays open.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class ComEditRemarkActivity extends BaseNeedLoginBizActivity {

    LinearLayout backLayout;
    TextView titleText;
    TextView finishText;

    EditText remarkEdit;

    private String meetingId;

    /**
     * Must run after setContentView, because it looks up views in the inflated layout.
     */
    private void initData() {
        backLayout = findViewById(R.id.toolbar_back);
        titleText = findViewById(R.id.title_txt);
        finishText = findViewById(R.id.tv_finish);
        remarkEdit = findViewById(R.id.et_meetingRemark);

        backLayout.setOnClickListener(this::onClick);
        finishText.setOnClickListener(this::onClick);

        // Kept in a field because submitRemark reads it later, when the user taps finish.
        meetingId=getIntent().getStringExtra("meetingId");
        String remark=getIntent().getStringExtra("remark");
        remarkEdit.setText(remark);

    }

    private void onRemarkUpdated(String remark) {
        displayToast(getString(R.string.editlook_suc));
        Intent intent = new Intent();
        intent.putExtra("remark", remark);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void submitRemark() {
        // Trimmed, so a remark of only spaces is sent as an empty string.
        String remark=remarkEdit.getText().toString().trim();

        VideoMeetingService.getInstance().updateRemark(
                meetingId,
                remark,
                ()->onRemarkUpdated(remark),
                this::handleBizError);
    }

    /**
     * Back closes without calling setResult, so the caller receives RESULT_CANCELED and no extra.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_finish:
                submitRemark();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_edit_remark);
        initData();
    }
}
