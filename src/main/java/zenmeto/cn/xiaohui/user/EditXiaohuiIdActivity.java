/*
 * Edits the account id passed in the "xiaohuiId" intent extra and submits it through
 * UserApiService after local checks. The checks run in order: empty, whitespace, then allowed
 * characters, and each failure shows its own hint toast. Success finishes the screen; server
 * errors go to handleBizError.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class EditXiaohuiIdActivity extends BaseNeedLoginBizActivity {
	private TextView xiaohuiIdView;


	/**
	 * Matches any whitespace character, including tabs and newlines, anywhere in the string.
	 */
	private boolean hasWhiteSpace(String xiaohuiId) {
		return Pattern.compile("\\s").matcher(xiaohuiId).find();
	}

	private void onSaveClick(View view) {
        save();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void save() {
        String xiaohuiId = this.xiaohuiIdView.getText().toString();
        if(TextUtils.isEmpty(xiaohuiId)){
            super.displayToast(getString(R.string.edit_xiaohui_id_hint));
        } else if (hasWhiteSpace(xiaohuiId)) {
			super.displayToast(R.string.edit_xiaohui_id_no_white_space_hint);
		}  else if (!xiaohuiId.matches("[a-zA-Z0-9.\\-_]+")) {
			super.displayToast(R.string.edit_xiaohui_id_format_hint);
		} else{
            UserApiService.getInstance().changeXiaoHuiId(xiaohuiId,this::finish,this::handleBizError);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_xiaohui_id);

        String xiaohuiId = getIntent().getStringExtra("xiaohuiId");
        
        this.xiaohuiIdView = findViewById(R.id.xiaohui_id);
        this.xiaohuiIdView.setText(xiaohuiId);
        
        findViewById(R.id.toolbar_save).setOnClickListener(this::onSaveClick);

        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);
    }

}
