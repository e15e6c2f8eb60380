/*
 * Signs a desktop in remotely and sends the device location with the request. onCreate reads the
 * "desktopId" and "scan_key" extras and asks for location permission; once permission is granted,
 * location updates start. The first reading is passed with both ids to powerdudeLogin, and the
 * screen closes after a login success, a login error or a location failure.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.LongitudeAndLatitudeUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class RemoteLoginActivity extends BaseNeedLoginBizActivity {
    ImageView ongoingImage;
    private String desktopId;
    private String scanKey;
    private LongitudeAndLatitudeUtil locationUtil = LongitudeAndLatitudeUtil.getInstance();
    /**
     * Holds the listener registered with the shared location util, or null once updates have
     * stopped; onDestroy uses it to unregister a request that is still pending.
     */
    private LongitudeAndLatitudeUtil.UpdateLocationListener locationListener;

    private void startLocationUpdate() {
        loginAtLocation();
    }

    private void loginAtLocation(){
        // If either extra is blank, or the activity is already finishing, no request starts and
        // the screen stays open until the user closes it.
        if(!StringUtils.isBlank(desktopId) &&!StringUtils.isBlank(scanKey) && !isFinishing() && !isDestroyed()){
            locationUtil.startLocation(locationListener = new LongitudeAndLatitudeUtil.UpdateLocationListener() {
                @Override
                public void updateSuc() {
                    String longitude = locationUtil.getLongitude();
                    String latitude = locationUtil.getLatitude();
                    // Updates stop after the first reading, so only one login request is sent.
                    locationUtil.stopLocation(this);
                    locationListener = null;
                    GetXiaohuiListService.getInstance().powerdudeLogin(desktopId, scanKey, longitude, latitude, this::onLoginSuccess, this::onLoginError);
                }

                @Override
                public void updateFail(String errormsg) {
                    locationUtil.stopLocation(this);
                    locationListener = null;
                    displayToast(errormsg);
                    RemoteLoginActivity.this.finish();
                }

                private void onLoginSuccess() {
                    displayToast(R.string.login_success);
                    finish();
                }

                private void onLoginError(int errorcode, String errormsg) {
                    handleBizError(errorcode, errormsg);
                    finish();
                }
            });
        }
    }

    private void setupLogin() {
        desktopId = getIntent().getStringExtra("desktopId");
        scanKey = getIntent().getStringExtra("scan_key");
        Glide.with(this).load(R.drawable.ongoing).into(ongoingImage);
        // Location starts only from the permission callback.
        requestLocationPermission(this::startLocationUpdate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_login);
        ongoingImage = (ImageView) findViewById(R.id.ongoing);
        findViewById(R.id.close).setOnClickListener(this::onclick);
        setupLogin();
    }

    @Override
    protected void onDestroy() {
        if (locationListener != null) {
            locationUtil.stopLocation(locationListener);
        }
        super.onDestroy();
    }

    public void onclick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        }
    }

}
