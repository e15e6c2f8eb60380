/*
 * Sorts conversations with every CobotConversation first, then pinned conversations, then all
 * others newest first, and breaks equal times by comparing titles through OcPinYinUtil.
 */
package zenmeto.cn.xiaohui.im;

import java.util.Comparator;
import java.util.Date;

import zenmeto.cn.xiaohui.business.conversation.bean.CobotConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;

public class ConversationWithTopAutoSortedComparator implements Comparator<Conversation> {
    public static ConversationWithTopAutoSortedComparator instance = new ConversationWithTopAutoSortedComparator();
    private int compareByTimeThenTitle(Conversation o1, Conversation o2) {
        Date time1 = o1.getTime();
        Date time2 = o2.getTime();
        long l1 = time1 != null ? time1.getTime() : 0;
        long l2 = time2 != null ? time2.getTime() : 0;
        // Equal times, including both missing, fall back to the title comparison so the order is
        // stable and readable.
        if (l1 == l2) {
            return OcPinYinUtil.ocPinYinCompare(o1.getTitle(), o2.getTitle());
        } else {
            // Newer first: 5000 against 3000 returns -1, so o1 goes ahead.
            return l1 < l2 ? 1 : -1;
        }

    }

    @Override
    public int compare(Conversation o1, Conversation o2) {
        // Two CobotConversations compare equal, so their order among themselves is left to the
        // sort.
        if (o1 instanceof CobotConversation) {
            return o2 instanceof CobotConversation ? 0 : -1;
        } else if (o2 instanceof CobotConversation) {
            return 1;
        }
        // Pinning only matters when exactly one side is pinned; two pinned or two unpinned
        // conversations fall through to time order.
        if (o1.isTop() && !o2.isTop()) {
            return -1;
        }
        if (!o1.isTop() && o2.isTop()) {
            return 1;
        }
        return compareByTimeThenTitle(o1, o2);

    }
}
