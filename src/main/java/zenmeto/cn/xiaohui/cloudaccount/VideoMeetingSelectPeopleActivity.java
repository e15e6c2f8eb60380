/*
 * Reuses the inherited contact picker for meeting invitations with the group-selection entry
 * hidden; back and the sub-action both call onCompleteClicked, after first setting
 * isVideoMeetingMode to false or to true.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.system.KeyValueDao;

public class VideoMeetingSelectPeopleActivity extends SelectOriginContactPeopleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectChatGroupLayout.setVisibility(View.GONE);

    }

    @Override
    protected boolean validateMemberCount() {
        subActionView.setEnabled(true);
        // With nobody chosen, it sets an empty list as a RESULT_OK result and clears the stored
        // key_contact entry, and only in meeting mode (the sub-action) it also shows a toast and
        // returns true; a non-empty choice returns false.
        if (chosenImUserNames == null || chosenImUserNames.size() == 0) {
            Intent intent = getIntent();
            intent.putExtra("list", new ArrayList<>());
            KeyValueDao.getDao("transfer_data").save("key_contact","");
            setResult(RESULT_OK, intent);
            if (isVideoMeetingMode){
                showToast("请选择邀请人员！");
            }
            return isVideoMeetingMode;

        } else {
            return false;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                isVideoMeetingMode = false;
                onCompleteClicked();
                break;
            case R.id.tvSubAction:
                isVideoMeetingMode = true;
                onCompleteClicked();
                break;
            default:
                super.onClicks(view);
        }
    }
}
