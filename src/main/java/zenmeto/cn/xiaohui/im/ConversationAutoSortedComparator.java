/*
 * Orders conversations newest first by getTime, treating a missing time as 0 so those
 * conversations sort last; one stateless shared instance serves all callers.
 */
package zenmeto.cn.xiaohui.im;

import java.util.Comparator;
import java.util.Date;

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;

public class ConversationAutoSortedComparator implements Comparator<Conversation> {
    public static ConversationAutoSortedComparator instance = new ConversationAutoSortedComparator();

    @Override
    public int compare(Conversation o1, Conversation o2) {
        Date time1 = o1.getTime();
        Date time2 = o2.getTime();
        long l1 = time1 != null ? time1.getTime() : 0;
        long l2 = time2 != null ? time2.getTime() : 0;
        // Arguments are swapped for descending order: times 2000 and 1000 give a negative result,
        // so the newer o1 comes first.
        return Long.compare(l2, l1);
    }
}
