/*
 * Lets the user rename the topic of an on-look entry. The entry id and current topic come from the
 * "playId" and "topicStr" intent extras, and the topic is pre-filled in the edit box. Finish
 * validates the trimmed text and saves it through OnLookService.editLook. On success the activity
 * returns the topic under "topic" with RESULT_OK and closes. Back closes without setting a result,
 * and save errors go to the inherited handleBizError.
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
public class EditScreenTopicActivity extends BaseNeedLoginBizActivity {
    LinearLayout backButton;
    TextView titleText;
    TextView finishButton;
    EditText topicEdit;
    private OnLookService onLookService;
    private String playId;

    /**
     * The service is taken in the constructor, so it is ready before onCreate runs.
     */
    public EditScreenTopicActivity(){
        this.onLookService = OnLookService.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_screen_topic);
        initData();
    }

    /**
     * Must run after setContentView, or the findViewById lookups fail to find the views.
     */
    private void initData(){
        backButton = (LinearLayout)findViewById(R.id.toolbar_back);
        titleText = (TextView)findViewById(R.id.title_txt);
        finishButton = (TextView)findViewById(R.id.tv_finish);
        topicEdit = (EditText)findViewById(R.id.et_screentopic);
        backButton.setOnClickListener(this::onClick);
        finishButton.setOnClickListener(this::onClick);
        playId = getIntent().getStringExtra("playId");
        String topicStr = getIntent().getStringExtra("topicStr");
        topicEdit.setText(topicStr);
    }

    /**
     * Only the back and finish ids are handled; clicks from any other view do nothing.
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
     * The topic is trimmed before checking, so whitespace alone counts as blank. The limit is 15
     * characters: 15 passes, while 16 shows the length message and sends nothing.
     */
    private void submitTopic() {
        String topic = topicEdit.getText().toString().trim();
        if(StringUtils.isBlank(topic)){
            displayToast(getString(R.string.editscreen_topicnull));
            return;
        }
        if(topic.length()>15){
            displayToast(getString(R.string.subject_morelimit));
            return;
        }
        this.onLookService.editLook(playId,topic,0,0
                ,()->onTopicSaved(topic),this::handleBizError);
    }

    /**
     * The caller gets the trimmed topic that was saved.
     */
    private void onTopicSaved(String topic) {
        displayToast(getString(R.string.editlook_suc));
        Intent result = new Intent();
        result.putExtra("topic",topic);
        setResult(RESULT_OK, result);
        finish();
    }
}
