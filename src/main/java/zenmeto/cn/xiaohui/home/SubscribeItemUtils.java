/*
 * Turns server subscription items into Info entries for display, copying the id, title, link, icon
 * and name and formatting the creation time.
 */
package zenmeto.cn.xiaohui.home;

import com.lanvalor.xhcommonlib.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.bean.SubscribeItemInfo;

public class SubscribeItemUtils {

    public static List<Info> convert(List<SubscribeItemInfo> subscribeList){
        // Null or empty input yields null rather than an empty list, so callers must check for
        // null.
        if (subscribeList==null||subscribeList.size()<=0) {
            return null;
        }
        List<Info> collectItems=new ArrayList<>();
        subscribeList.forEach(subscribeItemInfo -> {
            Info collectItem=new Info();
            collectItem.setBusinessId(subscribeItemInfo.id);
            // Every converted entry gets type -10.
            collectItem.setType(-10);
            collectItem.setContent(subscribeItemInfo.title);
            collectItem.setUrl(subscribeItemInfo.subscribeLink);
            collectItem.setIcon(subscribeItemInfo.iconPath);
            collectItem.setIconText(subscribeItemInfo.name);
            // A missing createTime becomes an empty string instead of being formatted.
            collectItem.setCreateAtStr(subscribeItemInfo.createTime==null?"": DateFormatUtil.formatYYYY_MM_DD_HH_MM(subscribeItemInfo.createTime));
            collectItems.add(collectItem);
        });
        return collectItems;
    }
}
