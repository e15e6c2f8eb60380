/*
 * toSensitiveEntity keys a row by the report's message id and tags it with the current user's
 * XiaohuiHao, which SensitiveDao.loadByUserId later filters on; toSensitiveBody parses the row
 * back.
 */
package zenmeto.cn.xiaohui.im.censor.db;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import zenmeto.cn.xiaohui.im.censor.report.SensitiveBody;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * 上报内容与数据库记录之间的转换，内容整体以 JSON 保存
 */
public class BeanTransformer {

    @Nullable
    public static SensitiveBody toSensitiveBody(SensitiveEntity entity) {
        // Any parse failure yields null instead of an exception, so callers must skip null
        // results.
        try {
            return GsonUtil.gsonToBean(entity.getBody(), SensitiveBody.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static SensitiveEntity toSensitiveEntity(SensitiveBody body) {
        SensitiveEntity entity = new SensitiveEntity();
        entity.setMessageId(body.getMessageId());
        // Dereferences the result of getCurrentUser(), which therefore must not be null here.
        entity.setUserId(UserService.getInstance().getCurrentUser().getXiaohuiHao());
        entity.setBody(GsonUtil.gsonString(body));
        return entity;
    }
}
