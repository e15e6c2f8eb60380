/*
 * Narrows the meeting group picker to a single group without a select-all option, setting config
 * before the inherited onCreate runs.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.os.Bundle;

public class VideoMeetingSelectSingleGroupActivity extends VideoMeetingSelectChatGroupActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = new SelectGroupConfig().setShowSelectAll(false)
                .setOnlyShelectOne(true);
        super.onCreate(savedInstanceState);
    }
}
