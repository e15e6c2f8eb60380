package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudGroupTest.tapText;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.camera.core.ImageCapture;
import androidx.camera.view.CameraView;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import standin.Api;
import standin.CloudDesktopPart;
import standin.FacePart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopFaceScanActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * The page of alice's face-login desktop (type 7) offers the first face enrolment; the face scan takes
 * two photos (the camera hands them over as a device writes them: this host has no camera), uploads them to the face
 * server, which enrols them, and the app then knows her face is enrolled. The page then offers face recognition: a photo
 * of another face is refused by the server's comparison, one of hers passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.camera.view", shadows = CloudFaceTest.Camera.class)
public class CloudFaceTest {
    /** The phone's camera: a capture writes the photo in front of it to the file the app names. */
    @Implements(CameraView.class)
    public static class Camera extends ShadowViewGroup {
        static volatile byte[] inFront;

        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
            File file = ReflectionHelpers.getField(options, "file");
            executor.execute(() -> {
                try {
                    Files.write(file.toPath(), inFront);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                callback.onImageSaved(new ImageCapture.OutputFileResults());
            });
        }
    }

    /** A photo (JPEG) of a face: its skin tone and width, moved a little by shift. */
    private static byte[] face(int skin, int width, int shift) throws Exception {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(40, 40, 40));
        g.fillRect(0, 0, 160, 160);
        g.setColor(new java.awt.Color(skin));
        g.fillOval(80 - width / 2 + shift, 15, width, 130);
        g.setColor(java.awt.Color.BLACK);
        g.fillOval(52 + shift, 60, 18, 10);
        g.fillOval(90 + shift, 60, 18, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Waits for the condition while the screen's timed hints (1.5 s each) run their course. */
    private static void waitTimed(BooleanSupplier done) {
        LoginTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            return done.getAsBoolean();
        }, 15000);
        assertTrue(done.getAsBoolean());
    }

    /** Takes a photo of this face with the scan screen's confirm button. */
    private static void shoot(Activity scan, byte[] photo) {
        Camera.inFront = photo;
        tap(scan.findViewById(R.id.btn_confirm));
    }

    @Test
    public void faceEnrolledThenRecognised() throws Exception {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        FacePart faces = api.part(FacePart.class);
        cloud.desktops.add(cloud.desktop(api.user(Api.USER1).uid, "Face PC", "10.0.0.7", 7, 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        byte[] alice = face(0xE6BEA0, 100, 0), aliceAgain = face(0xE6BEA0, 100, 3), bob = face(0x6E4632, 140, 0);

        Activity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "desktop"));
        tapText(bench.getWindow().getDecorView(), "Face PC");
        ShowDesktopActivity page = open(ShowDesktopActivity.class, next(bench));
        TextView enrol = page.findViewById(R.id.face_recognize);
        assertEquals(page.getString(R.string.face_recognize_firstly), read(enrol));
        tap(enrol);
        Intent scanIntent = next(page);
        assertEquals(DesktopFaceScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        assertEquals(DesktopFaceScanActivity.OP_TYPE_TAKE_PHOTO_FIRSTLY, scanIntent.getIntExtra(DesktopFaceScanActivity.EXTRA_OP_TYPE, 0));
        Activity scan = open(DesktopFaceScanActivity.class, scanIntent);
        tap(scan.findViewById(R.id.btn_take_picture));
        User.sees(scan, R.id.take_picture);
        TextView hint = scan.findViewById(R.id.op_hint);
        assertEquals(scan.getString(R.string.take_picture_hint1), read(hint));
        shoot(scan, alice);
        waitTimed(() -> hint.getText().toString().equals(scan.getString(R.string.take_picture_hint4)) && scan.findViewById(R.id.btn_confirm).isEnabled());
        shoot(scan, aliceAgain);
        waitTimed(scan::isFinishing); // uploaded, enrolled, and the success hint shown
        assertEquals(DesktopFaceScanActivity.FACE_SCAN_FIRSTLY_SUCCESSUL, shadowOf(scan).getResultCode());
        FacePart.Face enrolled = faces.faces.get(Api.SERVER_ID + "/" + api.user(Api.USER1).imUser);
        assertEquals(2, enrolled.photos.size());
        LoginTest.waitFor(() -> UserService.getInstance().getCurrentUser().isHasFaceRecognized(), 5000); // the app asked the face server
        assertTrue(UserService.getInstance().getCurrentUser().isHasFaceRecognized());
        assertFalse("the face server is reached over TLS", api.plainHosts.contains("face.backend.example"));

        // the desktop's page opened again offers recognition: bob's face is refused, alice's passes
        tapText(bench.getWindow().getDecorView(), "Face PC");
        ShowDesktopActivity again = open(ShowDesktopActivity.class, next(bench));
        TextView recognise = again.findViewById(R.id.face_recognize);
        assertEquals(again.getString(R.string.face_recognize), read(recognise));
        tap(recognise);
        Intent verifyIntent = next(again);
        assertEquals(DesktopFaceScanActivity.OP_TYPE_TAKE_PHOTO_FOR_VERIFICATION, verifyIntent.getIntExtra(DesktopFaceScanActivity.EXTRA_OP_TYPE, 0));
        Activity verify = open(DesktopFaceScanActivity.class, verifyIntent);
        tap(verify.findViewById(R.id.btn_take_picture));
        TextView toast = verify.findViewById(R.id.toast);
        shoot(verify, bob);
        waitTimed(() -> toast.getText().toString().equals(verify.getString(R.string.take_picture_hint6, "人脸比对不一致")));
        assertEquals(List.of(false), enrolled.compared);
        waitTimed(() -> verify.findViewById(R.id.btn_confirm).isEnabled());
        shoot(verify, aliceAgain);
        waitTimed(verify::isFinishing);
        assertEquals(List.of(false, true), enrolled.compared);
        assertEquals(DesktopFaceScanActivity.FACE_SCAN_COMPARE_SUCCESSUL, shadowOf(verify).getResultCode());

        // the desktop's page takes the passed recognition: login and visit are offered in the face button's place
        shadowOf(again).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        User.sees(again, R.id.login_btn);
        User.sees(again, R.id.visit_btn);
        assertEquals(View.GONE, recognise.getVisibility());
    }
}
