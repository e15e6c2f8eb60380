/*
 * Shows the current user's true name in an editable field and saves it through UserApiService.
 * Empty input shows a hint toast instead. Success closes the screen, and errors go to
 * handleBizError.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class EditUserTruenameActivity extends BaseNeedLoginBizActivity {
	private void onBackClick(View view) {
        finish();
    }


    private void onSaveClick(View view) {
        save();
    }


    private void save() {
		// The field is looked up again on each save rather than kept in a field.
		EditText userTrueNameView = findViewById(R.id.user_truename);
        String trueName = userTrueNameView.getText().toString();

		if(TextUtils.isEmpty(trueName)){
			super.displayToast(getString(R.string.user_truename_update_input_hint));
		}else{
            // The entered text is sent through changeNickname, and finish runs as the success
            // callback.
            UserApiService.getInstance().changeNickname(trueName,this::finish,this::handleBizError);
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_user_truename);

		findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);

		findViewById(R.id.toolbar_save).setOnClickListener(this::onSaveClick);

		//页面显示用户昵称
		EditText userTrueNameView = findViewById(R.id.user_truename);
		userTrueNameView.setText(UserService.getInstance().getCurrentUser().getTrueName());
	}

}
