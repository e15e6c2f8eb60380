/*
 * Builds a SensitiveBody for one message flagged by the text check, taking identity fields from
 * the current user and the message, and the hits from the check response. Each DataBean in the
 * response becomes one SensitiveHit, and the whole response is also kept as JSON in extendData.
 */
package zenmeto.cn.xiaohui.im.censor.report;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.censor.bean.DataBean;
import zenmeto.cn.xiaohui.im.censor.bean.TextCensorResp;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveBody.SensitiveHit;
import zenmeto.cn.xiaohui.user.User;

public class SensitiveBodyHelper {

    /**
     * Flattens all hit groups of one category into a single word list, keeping order and
     * duplicates; hits [a, b] and [b] give [a, b, b], and with no hits the list is empty.
     */
    private static SensitiveHit toSensitiveHit(DataBean bean) {
        List<String> allSensitiveWords = new ArrayList<>();

        if (bean.getHits() != null) {
            for (DataBean.HitBean hit : bean.getHits()) {
                allSensitiveWords.addAll(hit.getWords());
            }
        }

        return new SensitiveHit(bean.getType(), bean.getSubType(), allSensitiveWords);
    }

    public static SensitiveBody transform(User currentUser, AbstractIMMessage message, TextCensorResp textCensorResp) {
        String messageId = message.getMessageId();
        long messageSendTime = message.getCreateTime();
        String domain = currentUser.getXiaohuiHao();
        String userName = currentUser.getCompanyName();
        String nickName = currentUser.getTrueName();
        // Only text messages carry content; any other content type is reported with an empty
        // string.
        String content = message.getContent() instanceof IMTextContent ? ((IMTextContent) message.getContent()).getText() : "";

        //extendData 审核结果
        String extendData = GsonUtil.objToJsonStr(textCensorResp);

        //敏感上报的数据列表
        List<SensitiveHit> sensitiveReports = new ArrayList<>();

        //接口结果转换为敏感上报的数据列表
        List<DataBean> reportItems = textCensorResp.getData();
        // A response without data still yields a body, with an empty hit list rather than null.
        if (reportItems != null) {
            for (DataBean item : reportItems) {
                SensitiveHit report = toSensitiveHit(item);
                sensitiveReports.add(report);
            }
        }

        SensitiveBody sensitiveBody = new SensitiveBody(messageId, messageSendTime, userName, domain, nickName, content);
        sensitiveBody.setExtendData(extendData);
        sensitiveBody.setSensitiveReportList(sensitiveReports);
        return sensitiveBody;
    }
}
