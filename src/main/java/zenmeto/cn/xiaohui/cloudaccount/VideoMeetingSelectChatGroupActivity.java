/*
 * Reuses the inherited chat group picker for meetings: it always shows the sub-action button and
 * sends both the back button and the sub-action to finishWithSelection, which differ only in
 * hasSelectionRequired.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.OriginSelectChatGroupActivity;

public class VideoMeetingSelectChatGroupActivity extends OriginSelectChatGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subActionView.setVisibility(View.VISIBLE);
        // Outside the meeting modes (关联群组, shares) updateSelectedText words no confirm: it reads 完成.
        if (!createVideoMeeting && !sendVideoMeeting) subActionView.setText(R.string.ip_complete);
     }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                // Back still finishes through finishWithSelection, but without requiring a
                // selection.
                hasSelectionRequired = false;
                finishWithSelection();
                break;
            case R.id.tvSubAction:
                // Disabled first so a second tap cannot start another finish.
                subActionView.setEnabled(false);
                hasSelectionRequired = true;
                finishWithSelection();
                break;
            default:
                super.onClicks(view);
        }
    }

}
