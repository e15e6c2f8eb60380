package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.print.PrintActivity;

/**
 * A file from a chat is sent to cloud print the way the message menu does it: the screen lists the
 * company's printers with the first one picked and starts at one copy, the user asks for two copies and confirms; the print server holds
 * the uploaded file and a job for that printer, file name and copies. A job for a printer the server no longer has is
 * refused with its tip, and the loading closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPrintTest {
    @Test
    public void printsAChatFileTwice() throws Exception {
        Api api = AppServer.start().api;
        ImChatPart server = api.part(ImChatPart.class);
        server.printer("P-7F-01", "七楼打印机");
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.txt");
        Files.write(file.toPath(), "Q3 numbers".getBytes(StandardCharsets.UTF_8));

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PrintActivity.Companion.toActivity(chat, new SIMFileContent("report.txt", file.getAbsolutePath(), file.length(), null, 0L, false, null));
        Intent open = shadowOf(chat).getNextStartedActivity();
        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class, open).setup().get();
        TextView printer = screen.findViewById(R.id.tvPrinterName);
        LoginTest.waitFor(() -> printer.getText().length() > 0, 10000);
        assertEquals("七楼打印机", User.read(printer));
        assertEquals("report.txt", User.read(screen, R.id.tvFileName));

        assertEquals("starts at one copy", "1", User.read(screen, R.id.etNum));
        User.tap(screen, R.id.ivAdd);
        assertEquals("2", User.read(screen, R.id.etNum));
        User.tap(screen, R.id.tvSure);
        LoginTest.waitFor(screen::isFinishing, 10000);
        assertEquals("requests: " + api.requests, 1, server.printJobs.size());
        Map<String, Object> job = server.printJobs.get(0);
        assertEquals("P-7F-01", job.get("printerIdentity"));
        assertEquals("report.txt", job.get("fileName"));
        assertEquals(2.0, job.get("copiesNumber"));
        assertEquals(Api.USER1, job.get("xhNumber"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.printFiles.get(job.get("filePath")));
        assertEquals("添加成功", LoginTest.toastText());

        // the picked printer is gone from the server when the user confirms: its tip shows and the loading closes
        PrintActivity retry = Robolectric.buildActivity(PrintActivity.class, open).setup().get();
        LoginTest.waitFor(() -> User.read(retry, R.id.tvPrinterName).length() > 0, 10000);
        server.printers.clear();
        User.tap(retry, R.id.tvSure);
        assertEquals(retry.getString(R.string.print_not_exist), LoggedIn.toast(retry.getString(R.string.print_not_exist)));
        assertFalse("the loading closes", ShadowDialog.getLatestDialog().isShowing());
    }
}
