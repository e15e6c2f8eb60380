/*
 * Drives the file picker as a chat screen would. It builds a temporary folder tree that holds a
 * hidden file, then starts the picker through the static helper a caller uses and takes the
 * started intent from the caller's shadow to build the picker. It then checks the visible rows
 * while searching and while inside the sub-folder, ticks two files, confirms, and turns the result
 * intent back into files.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity;
import zenmeto.cn.xiaohui.im.filepicker.Utils;

/**
 * The chat screen opens the file picker on a folder; the user searches, enters a sub-folder, ticks two
 * files and confirms; the caller gets their paths (hidden files are never listed).
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {
    /** The names the list shows in its window, top to bottom. */
    private static List<String> names(RecyclerView list) {
        User.sees(list);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows inside the window count, and each name is read from the row's text1 view.
            if (User.inWindow(list.getChildAt(i))) r.add(User.read(list.getChildAt(i).findViewById(android.R.id.text1)));
        }
        return r;
    }

    @Test
    public void picksTwoFilesFromASubFolder() throws Exception {
        File root = Files.createTempDirectory("files").toFile(), docs = new File(root, "docs");
        assertTrue(docs.mkdir());
        File report = new File(docs, "report.pdf"), notes = new File(docs, "notes.txt");
        // The hidden ".secret" sits beside the two files in docs, and photo.jpg sits in the root,
        // so docs should list exactly two visible names.
        for (File f : new File[]{report, notes, new File(docs, ".secret"), new File(root, "photo.jpg")}) Files.write(f.toPath(), new byte[]{1, 2, 3});

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FilePickerActivity.openFilePickerActivityWithInitialPath(chat, root.getAbsolutePath());
        Intent open = shadowOf(chat).getNextStartedActivity();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(android.R.id.list);
        // The ".." row leads the list, ahead of the folder and the file.
        assertEquals(List.of("..", "docs", "photo.jpg"), names(list));

        User.type(picker, R.id.et_search, "doc");
        // "doc" drops photo.jpg but keeps the ".." row.
        assertEquals(List.of("..", "docs"), names(list));
        // Clearing the search first means the sub-folder's listing is checked unfiltered.
        User.type(picker, R.id.et_search, "");
        User.tapRow(list, "docs");
        // ".secret" exists on disk but is absent, and the names come in alphabetical order.
        assertEquals(List.of("..", "notes.txt", "report.pdf"), names(list));
        User.tapRow(list, "report.pdf");
        User.tapRow(list, "notes.txt");
        User.tap(picker, R.id.nnf_button_ok);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertNotNull(result);
        List<File> picked = new ArrayList<>();
        for (Uri uri : Utils.getSelectedFilesFromResult(result)) picked.add(Utils.getFileForUri(uri));
        // The picked files come back in the order they were ticked, report before notes, not in
        // list order.
        assertEquals(List.of(report, notes), picked);
    }
}
