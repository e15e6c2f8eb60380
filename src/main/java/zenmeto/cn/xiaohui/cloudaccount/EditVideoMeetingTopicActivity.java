/*
 * Lets the user rename a video meeting's subject. The meeting id and current topic come from the
 * "meetingId" and "topicStr" intent extras, and the topic is pre-filled in the edit box. Finish
 * validates the trimmed text and saves it through VideoMeetingService.updateSubject. On success
 * the activity returns the topic under "topic" with RESULT_OK and closes. Errors go to the
 * inherited handleBizError.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;

@SuppressWarnings("unused")
public class EditVideoMeetingTopicActivity extends BaseNeedLoginBizActivity {
    LinearLayout backButton;
    TextView finishButton;
    EditText topicEdit;
    private String meetingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video_meeting_topic);
        initData();
    }
    /**
     * Must run after setContentView, because the views are looked up in the layout set there.
     */
    private void initData(){
        backButton = (LinearLayout)findViewById(R.id.toolbar_back);
        finishButton = (TextView)findViewById(R.id.tv_finish);
        topicEdit = (EditText)findViewById(R.id.et_meetingTopic);
        backButton.setOnClickListener(this::onClick);
        finishButton.setOnClickListener(this::onClick);
        meetingId = getIntent().getStringExtra("meetingId");
        String topicStr = getIntent().getStringExtra("topicStr");
        topicEdit.setText(topicStr);
    }

    /**
     * Back closes without a result, and finish starts the save.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_finish:
                submitTopic();
                break;
        }
    }

    /**
     * Whitespace alone is rejected as blank. Topics longer than 15 characters are refused before
     * any request, so 16 characters shows the limit message.
     */
    private void submitTopic() {
        String topic = topicEdit.getText().toString().trim();
        if(StringUtils.isBlank(topic)){
            displayToast(getString(R.string.modify_videomeeting_topicnotnull));
            return;
        }
        if(topic.length()>15){
            displayToast(getString(R.string.subject_morelimit));
            return;
        }
        VideoMeetingService.getInstance().updateSubject(topic, meetingId, () -> onTopicSaved(topic),this::handleBizError);
    }

    /**
     * The result extra holds the trimmed topic that was sent to the service.
     */
    private void onTopicSaved(String topic) {
        displayToast(getString(R.string.editlook_suc));
        Intent result = new Intent();
        result.putExtra("topic",topic);
        setResult(RESULT_OK, result);
        finish();
    }
}
