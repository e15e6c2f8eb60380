/*
 * Lets a signed-in user name a dynamic password desktop whose serial number and secret key come
 * from the launching Intent, then submits the three values through DynamicPasswordDesktopService.
 * onCreate reads the extras "n" and "k" and fills the serial field. On confirm, the user's typed
 * name is sent with both Intent values. Success shows a toast and closes the screen; failure logs
 * the code and message and shows the server message.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class AddDynamicPasswordDesktopActivity extends BaseNeedLoginBizActivity {

    private String tag = AddDynamicPasswordDesktopActivity.class.getName();
    private String serialNumberExtraKey = "n";
    private String secretKeyExtraKey = "k";

    private String serialNumber;
    private String secretKey;
    private DynamicPasswordDesktopService service = DynamicPasswordDesktopService.getInstance();
    EditText desktopNameEdit;
    EditText serialNumberEdit;

    private void submitDesktop() {
        // The serial sent is the value from the Intent, not the serial field's text, so edits to
        // that field are not submitted. The name is sent exactly as typed, including when it is
        // empty.
        service.addDesktop(desktopNameEdit.getText().toString(),
                serialNumber,
                secretKey,
                this::onAddSuccess,
                this::onAddFailure);
    }

    private void onAddSuccess() {
        displayToast(R.string.dynamic_password_desktop_add_success);
        finish();
    }

    /**
     * The code and message come from the server response via the service. Only the message is
     * shown to the user.
     */
    private void onAddFailure(int code, String message) {
        Log.e(tag, "" + code + " - " + message);
        displayToast(message);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                submitDesktop();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_password_desktop_add);
        desktopNameEdit = (EditText) findViewById(R.id.desktop_name);
        serialNumberEdit = (EditText) findViewById(R.id.desktop_serial_number);
        (findViewById(R.id.cancel)).setOnClickListener(this::onClick);
        (findViewById(R.id.confirm)).setOnClickListener(this::onClick);
        Intent intent = getIntent();
        serialNumber = intent.getStringExtra(serialNumberExtraKey);
        secretKey = intent.getStringExtra(secretKeyExtraKey);
        // A missing extra gives null; setText then shows an empty serial field.
        serialNumberEdit.setText(serialNumber);
    }
}
