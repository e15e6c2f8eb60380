package zenmeto.cn.xiaohui.matisse.filter;

import android.content.Context;

import java.util.Set;

import zenmeto.cn.xiaohui.matisse.MimeType;
import zenmeto.cn.xiaohui.matisse.internal.entity.IncapableCause;
import zenmeto.cn.xiaohui.matisse.internal.entity.Item;

public abstract class AbstractFilter {
    protected abstract Set<MimeType> getSupportedTypes();

    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : getSupportedTypes()) {
            if (type.getMimeTypeName().equalsIgnoreCase(item.mimeType)) return true;
        }
        return false;
    }
}
