package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.CorePart;
import zenmeto.cn.xiaohui.user.CropActivity;

/**
 * An image picked from the album goes to the crop screen (as the card editor sends it); "done" writes
 * the cropped image and uploads it as the user's avatar, and the screen returns the cropped file. The system album
 * picker is not on this host: the test hands over the picked image's Uri as the picker would.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarCropTest {
    @Test
    public void pickedImageIsCroppedAndUploaded() throws Exception {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("avatar_path", Uri.fromFile(picked));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, open).setup().get();
        User.tap(crop, R.id.ivSubAction);
        LoginTest.waitFor(crop::isFinishing, 10000);
        assertEquals(LoginTest.toastText(), Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra("avatar_path"));
        assertTrue(cropped.exists());
        assertNotNull(BitmapFactory.decodeFile(cropped.getPath()));
        String avatar = api.part(CorePart.class).avatars.get(Api.USER1);
        assertNotNull("avatar stored on the server", avatar);
        assertArrayEquals("the server serves the cropped picture", Files.readAllBytes(cropped.toPath()), new URL(avatar).openStream().readAllBytes());
    }
}
