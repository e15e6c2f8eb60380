/*
 * Binds a cloud desktop device to the account after a scan. onCreate reads the desktop id from
 * extra "d" and asks DesktopService for the device data. When that data arrives it is kept and its
 * name is shown. The confirm button then sends the kept data to addCloudyDesktopQrCodeDevice, and
 * cancel closes the screen.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class BindingCloudyDesktopActivity extends BaseNeedLoginBizActivity {

    private static final String TAG = "d";
    private String desktopId;
    TextView deviceNameView;
    ImageView deviceIconView;
    Button confirmButton;

    /**
     * This field is set only by a successful non-null load, and bindDevice does nothing while it
     * is null.
     */
    private CloudyDesktopDeviceData deviceData;

    private DesktopService desktopService = DesktopService.getInstance();

    private void onDeviceDataLoaded(CloudyDesktopDeviceData cloudyDesktopDeviceData){
        // A null payload on the success path is treated as a network error, and the screen closes.
        if(cloudyDesktopDeviceData != null){
            deviceData = cloudyDesktopDeviceData;
            deviceNameView.setText(cloudyDesktopDeviceData.getName());
        }else{
            displayToast(R.string.sys_error_network);
            finish();
        }
    }

    /**
     * On a load failure the screen stays open and deviceData stays null, so confirm has no effect.
     */
    private void onDeviceDataFailed(int code, String message){
        Log.e(getLocalClassName(), code + " - " + message);
        displayToast(message);
    }

    private void getData(){
        desktopService.getCloudyDesktopQrCodeData(desktopId, this::onDeviceDataLoaded, this::onDeviceDataFailed);
    }


    /**
     * The returned desk id is not used; success only toasts and closes.
     */
    private void onBindSuccess(long deskId){
        displayToast(R.string.cloudy_bind_success);
        finish();
    }

    /**
     * The button text and the enabled state are restored so that the user can tap confirm again.
     */
    private void onBindFailed(int code, String msg){
        displayToast(msg + ",请重试");
        confirmButton.setText(R.string.confirm);
        confirmButton.setEnabled(true);
    }

    private void bindDevice(){
        if(deviceData == null){
            return;
        }
        // The button is disabled while the bind request is pending, so it cannot be sent twice.
        confirmButton.setText(R.string.cloudy_binding);
        confirmButton.setEnabled(false);
        desktopService.addCloudyDesktopQrCodeDevice(deviceData, this::onBindSuccess, this::onBindFailed);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel2:
                finish();
                break;
            case R.id.confirm:
                bindDevice();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desktop_activity_clouddyy_desktop_add);
        deviceNameView = findViewById(R.id.cloudy_desktop_device_name);
        deviceIconView = findViewById(R.id.cloudy_desktop_device_icon);
        confirmButton = findViewById(R.id.confirm);
        findViewById(R.id.cancel2).setOnClickListener(this::onClick);
        confirmButton.setOnClickListener(this::onClick);
        desktopId = getIntent().getStringExtra("d");
        // The confirm button uses the skin's title-bar colour.
        int colorInt = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        confirmButton.setBackgroundColor(colorInt);
        getData();

    }
}
