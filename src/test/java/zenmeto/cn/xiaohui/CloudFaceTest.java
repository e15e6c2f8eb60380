package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudGroupTest.tapText;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopFaceScanActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;

/**
 * D9 (issue 15), up to the camera: the page of alice's face-login desktop (type 7) offers the first face enrolment,
 * which opens the face scan for a first capture and shows its first capture step. The capture itself and the upload of
 * the two photos (face/upload) that follows need a camera (host limit).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFaceTest {
    @Test
    public void faceEnrolmentStartsFromAFaceLoginDesktop() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        cloud.desktops.add(cloud.desktop(api.user(Api.USER1).uid, "Face PC", "10.0.0.7", 7, 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "desktop"));
        tapText(bench.getWindow().getDecorView(), "Face PC");
        ShowDesktopActivity page = open(ShowDesktopActivity.class, next(bench));
        TextView enrol = page.findViewById(R.id.face_recognize);
        assertEquals(page.getString(R.string.face_recognize_firstly), enrol.getText().toString());
        tap(enrol);
        Intent scanIntent = next(page);
        assertEquals(DesktopFaceScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        assertEquals(DesktopFaceScanActivity.OP_TYPE_TAKE_PHOTO_FIRSTLY, scanIntent.getIntExtra(DesktopFaceScanActivity.EXTRA_OP_TYPE, 0));
        Activity scan = open(DesktopFaceScanActivity.class, scanIntent);
        tap(scan.findViewById(R.id.btn_take_picture));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.take_picture).getVisibility());
        assertEquals(scan.getString(R.string.take_picture_hint1), ((TextView) scan.findViewById(R.id.op_hint)).getText().toString());
    }
}
