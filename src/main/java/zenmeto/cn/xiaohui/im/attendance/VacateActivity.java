/*
 * Shows the leave request screen for a signed-in user by inflating activity_vacate on top of the
 * login-checking base activity.
 */
package zenmeto.cn.xiaohui.im.attendance;

import android.os.Bundle;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class VacateActivity extends BaseNeedLoginBizActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate);
    }
}
