package zenmeto.cn.xiaohui.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class Album {
    public static final String ALBUM_ID_ALL = "-1";
    private final String id;
    private final String displayName;

    private Album(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public static Album valueOf(Cursor cursor) {
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)));
    }

    public String getDisplayName(Context context) {
        return ALBUM_ID_ALL.equals(id) ? "全部" : displayName;
    }
}
