/*
 * Keeps reported sensitive messages in a process-wide map keyed by message id, backed by a
 * database table for the current user. init loads stored rows on an IO thread, and save writes to
 * the map at once and persists on an IO thread. get reads only the map, so lookups before loading
 * finishes find nothing for older messages.
 */
package zenmeto.cn.xiaohui.im.censor.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.im.censor.db.AbstractSensitiveDB;
import zenmeto.cn.xiaohui.im.censor.db.BeanTransformer;
import zenmeto.cn.xiaohui.im.censor.db.SensitiveEntity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class SensitiveMessageCache {
    private final static String TAG = "SensitiveMessageCache";
    //敏感消息内存缓存 key: 消息id; value: 敏感数据上报bean
    private static final Map<String, SensitiveBody> cache = new ConcurrentHashMap<>();

    private static void loadCache() {
        LogUtils.i(TAG, "init sensitive cache");
        // Loading is skipped entirely when the current user has no id, leaving the map as it was.
        String xiaohuiHao = UserService.getInstance().getCurrentUser().getXiaohuiHao();
        if (TextUtils.isEmpty(xiaohuiHao)) {
            return;
        }
        List<SensitiveEntity> entities = AbstractSensitiveDB.getInstance().sensitiveDao().loadByUserId(xiaohuiHao);
        if (entities == null || entities.isEmpty()) {
            LogUtils.i(TAG, "no sensitive cache");
            return;
        }

        // Rows that BeanTransformer cannot turn into a body are skipped; an id already in the map
        // is overwritten by the stored version.
        for (SensitiveEntity entity : entities) {
            SensitiveBody sensitiveBody = BeanTransformer.toSensitiveBody(entity);
            if (sensitiveBody != null) {
                cache.put(entity.getMessageId(), sensitiveBody);
            }
        }
        LogUtils.i(TAG, "init sensitive cache done");
    }

    private static void saveToDatabase(SensitiveBody sensitiveBody) {
        SensitiveEntity entity = BeanTransformer.toSensitiveEntity(sensitiveBody);
        AbstractSensitiveDB.getInstance().sensitiveDao().insertOrUpdate(entity);
    }

    /**
     * Returns null for ids never saved or not yet loaded.
     */
    @Nullable
    public static SensitiveBody get(String msgId) {
        return cache.get(msgId);
    }

    public static void init() {
        ThreadPoolUtils.executeOnIo(SensitiveMessageCache::loadCache);
    }

    public static void save(@NonNull String msgId, @NonNull SensitiveBody sensitiveBody) {
        // The map is updated before the database write is queued, so get sees the body immediately
        // even if persistence has not run yet.
        cache.put(msgId, sensitiveBody);
        ThreadPoolUtils.executeOnIo(() -> saveToDatabase(sensitiveBody));
    }

}
