/*
 * Decides, from a cached configuration, whether local sensitive-content checking is on for a user
 * and message type, and whether a local check result counts as unqualified. The configuration is
 * read from the SPUtils key "sensitive_api", parsed into SensitiveApiBean and kept in a static
 * field; while none is available, every public method returns false. The text and image switches
 * gate on domain, then user list, then message type through ComponentApiHelper. isUnqualified
 * matches the conclusionType against the configured levels and then also requires checkData to
 * flag the detail list.
 */
package zenmeto.cn.xiaohui.helper;

import com.blankj.utilcode.util.SPUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

import zenmeto.cn.xiaohui.im.censor.bean.DataBean;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class SensitiveConfig implements Serializable {

    private static final String TAG = "CensorManager-config";

    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";

    private static final int TYPE_UNQUALIFIED = 2;
    private static final int TYPE_SUSPECTED = 3;

    private static final String LEVEL_UNQUALIFIED = "unqualified";
    private static final String LEVEL_SUSPECTED = "suspected";



    /**
     * Set only in getConfig and never cleared in this class, so once parsed, later changes to the
     * stored JSON are not seen.
     */
    private static SensitiveApiBean sSensitiveConfig;



    /**
     * 该数据集是否是不合规内容
     *
     * @param data 返回集
     * @return true  不合规，false，合规
     */
    private static boolean checkData(@Nullable List<DataBean> data) {

        // The first bean that matches a rule decides the result. For example, [type 14 with
        // conclusionType 1, type 13] gives false, because the type-14 entry returns before the
        // type-13 one is reached, while the reverse order gives true.
        if (data == null || data.isEmpty()) return false;
        for (DataBean bean : data) {
            if (bean.getType() == 12) {
                switch (bean.getSubType()) {
                    case 1:
                    case 2:
                    case 3:
                        return true;
                    default:
                        break;
                }
            }
            if (bean.getType() == 14 && bean.getConclusionType() == 1) {
                return false;
            }
            if (bean.getType() == 13) {
                return true;
            }
        }
        return false;
    }


    @Nullable
    private static SensitiveApiBean getConfig() {
        if (sSensitiveConfig != null) return sSensitiveConfig;
        // Reached on every call while nothing is cached. A blank string, or a parse that yields
        // null, leaves the field null, so the preference is read again on the next call.
        String apiJson = SPUtils.getInstance().getString("sensitive_api");
        if (StringUtils.isNotBlank(apiJson)) {
            sSensitiveConfig = GsonUtil.gsonToBean(apiJson, SensitiveApiBean.class);
        }
        LogUtils.i(TAG, "SensitiveApiBean：" + sSensitiveConfig);
        return sSensitiveConfig;
    }

    /**
     * 当前域，以及当前用户，是否开启本地敏感内容检测
     */
    private static boolean isOpenCensor(User user, String type) {
        SensitiveApiBean sensitiveApiBean = getConfig();
        if (sensitiveApiBean == null) return false;

        // The numeric chat-server id is turned into a string so it can be compared with the
        // configured domain list. The user must be non-null here.
        String currentDomain = String.valueOf(user.getChatServerId());
        //检查当前域是否存在
        if (ComponentApiHelper.checkDomain(sensitiveApiBean.getDomain(), currentDomain)) {
            //当前用户
            String userId = user.getImUser();
            // 用户是否在人员名单内
            if (!ComponentApiHelper.checkAllowed(sensitiveApiBean.getImUserName(), userId)) {
                return false;
            }
            //消息类型
            return ComponentApiHelper.checkAllowed(sensitiveApiBean.getMessageType(), type);

        }
        return false;
    }

    /**
     * 是否开启文本检测
     */
    public static boolean isOpenTextCensor(User user) {
        return isOpenCensor(user, TYPE_TEXT);
    }

    /**
     * 是否开启图片检测
     */
    public static boolean isOpenImageCensor(User user) {
        return isOpenCensor(user, TYPE_IMAGE);
    }


    /**
     * 结合配置项中的检测级别，判断本地检测结果是否不合规
     *
     * @param conclusionType 结果
     * @param dataList       检测明细
     * @return true 不合规，false 合规
     */
    public static boolean isUnqualified(int conclusionType, @Nullable List<DataBean> dataList) {

        SensitiveApiBean sensitiveApiBean = getConfig();
        if (sensitiveApiBean == null) return false;

        List<String> level = sensitiveApiBean.getSensitiveLevel();
        if (level == null || level.isEmpty()) {
            // With no levels configured, only conclusionType 2 can count as unqualified, and only
            // when checkData also flags the data.
            return conclusionType == TYPE_UNQUALIFIED && checkData(dataList);
        } else {
            // With levels configured, each conclusionType needs its own level listed. For example,
            // levels ["suspected"] with conclusionType 2 gives false even if checkData would flag
            // the data, and any conclusionType other than 2 or 3 gives false.
            if (conclusionType == TYPE_UNQUALIFIED) {
                return level.contains(LEVEL_UNQUALIFIED) && SensitiveConfig.checkData(dataList);
            }
            if (conclusionType == TYPE_SUSPECTED) {
                return level.contains(LEVEL_SUSPECTED) && SensitiveConfig.checkData(dataList);
            }
            return false;
        }
    }
}
