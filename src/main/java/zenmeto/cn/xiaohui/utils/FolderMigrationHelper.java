package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;

/**
 * One-time move of files from the shared-storage "xiaohui" folder into the app-specific external
 * directories, one subfolder for each XiaohuiFolder value. A boolean in a key-value store marks
 * the move as done; the work runs on an IO thread from ThreadPoolUtils and sets that flag when it
 * finishes.
 */
public class FolderMigrationHelper {
    private static final String TAG = "FolderMigrationHelper";
    private static final String KEY_MIGRATED = "external_outer_folder_migrated";
    private static final FolderMigrationHelper INSTANCE = new FolderMigrationHelper();

    public static FolderMigrationHelper getInstance() {
        return INSTANCE;
    }

    public void migrateExternalOuterFolder2Inner(Context context) {
        KeyValueDao dao = KeyValueDao.getDao("folder_migration");
        // Returns at once when an earlier run has already set the flag.
        if (dao.getBoolean(KEY_MIGRATED, false)) return;
        ThreadPoolUtils.executeOnIo(() -> {
            File outer = new File(Environment.getExternalStorageDirectory(), "xiaohui");
            for (XiaohuiFolder folder : XiaohuiFolder.values()) {
                File[] files = new File(outer, folder.getName()).listFiles();
                File inner = context.getExternalFilesDir(folder.getName());
                // A missing source folder or an unavailable target directory skips that folder.
                if (files == null || inner == null) continue;
                for (File file : files) {
                    // Files are moved with renameTo; a failure is only logged and the file stays
                    // where it was.
                    if (!file.renameTo(new File(inner, file.getName()))) {
                        LogUtils.w(TAG, "migrate failed: " + file);
                    }
                }
            }
            // The flag is saved even when some moves failed, so those files are not tried again.
            dao.save(KEY_MIGRATED, true);
        });
    }
}
