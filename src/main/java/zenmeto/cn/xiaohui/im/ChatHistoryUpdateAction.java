/*
 * Fills in the chatMsgType column of stored ChatHistory rows by parsing each row with
 * XMPPMessageParser.constructContent and writing the parsed type back in a transaction.
 * checkAndUpdate runs updateInDbVersion26 on the IO pool. That method walks every row in pages of
 * 20, gives rows whose type is still empty or null one more pass through checkAndUpdateImageType,
 * and then the listener is called on that same thread. checkUpdate is a separate pass over only
 * the rows whose type is empty or null.
 */
package zenmeto.cn.xiaohui.im;

import android.database.sqlite.SQLiteBlobTooBigException;

import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.im.smack.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ChatHistoryUpdateAction {
    private static final String TAG = "ChatHistoryUpdateAction";
    /**
     * Number of rows read per query in every paged pass.
     */
    private final int PAGE_SIZE = 20;

    /**
     * The callback runs on the same IO thread after the update returns; if the update throws, the
     * callback is not called.
     */
    private static void runDbVersion26Update(BizIgnoreResultListener listener) {
        new ChatHistoryUpdateAction().updateInDbVersion26();
        listener.callback();
    }

    /**
     * Loads rows page * 20 to page * 20 + 19 from the whole table. A page too large to read is
     * skipped. Rows that cannot be parsed keep their old type, and the whole page is still written
     * back.
     */
    private void updateHistoryPage(ChatHistoryDao chatHistoryDao, int page) {
        List<ChatHistory> chatHistories;
        try {
            chatHistories = chatHistoryDao.queryBuilder().offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
        } catch (SQLiteBlobTooBigException | com.tencent.wcdb.database.SQLiteBlobTooBigException t) {
            return;
        }
        if (CommonUtils.isListEmpty(chatHistories)) {
            return;
        }
        for (ChatHistory chatHistory : chatHistories) {
            AbstractIMMessageContent abstractIMMessageContent = XMPPMessageParser.constructContent(chatHistory);
            if (null != abstractIMMessageContent) {
                chatHistory.setChatMsgType(abstractIMMessageContent.getMsgType());
            }
            Lmsg.i(TAG,"--------chatHistory update-------"+(abstractIMMessageContent==null?"null":abstractIMMessageContent.getMsgType()) );
        }
        chatHistoryDao.updateInTx(chatHistories);
    }

    /**
     * 在IO线程中执行升级更新，完成后回调
     */
    public static void checkAndUpdate(BizIgnoreResultListener resultListener) {
        ThreadPoolUtils.executeOnIo(() -> runDbVersion26Update(resultListener));
    }

    /**
     * 修复类型为空的数值
     *
     */
    public void checkAndUpdateImageType(ChatHistoryDao chatHistoryDao) {
        QueryBuilder<ChatHistory> queryBuilder = chatHistoryDao.queryBuilder();
        Property property = ChatHistoryDao.Properties.ChatMsgType;
        // Counting first avoids loading any rows when none need fixing; the count is also shown in
        // a toast.
        long chatMsgNullTotalSize = queryBuilder.where(queryBuilder.or(property.eq(""), property.isNull())).buildCount().count();
        Lmsg.i(TAG, "chatMsgNullTotalSize : " + chatMsgNullTotalSize);
        ToastUtil.getInstance().showToast(" ----->："+chatMsgNullTotalSize);

        //没有数据
        if (chatMsgNullTotalSize==0){
            return;
        }

        // All matching rows are loaded and updated in one transaction, with no paging.
        List<ChatHistory> chatHistories = queryBuilder.where(queryBuilder.or(property.eq(""), property.isNull())).list();
        if (CommonUtils.isListEmpty(chatHistories)) {
            return;
        }

        for (ChatHistory chatHistory: chatHistories) {
            AbstractIMMessageContent abstractIMMessageContent = XMPPMessageParser.constructContent(chatHistory);
            if (null != abstractIMMessageContent) {
                chatHistory.setChatMsgType(abstractIMMessageContent.getMsgType());
            }
        }
        chatHistoryDao.updateInTx(chatHistories);
        ToastUtil.getInstance().showToast("----finsh");
    }

    /**
     * 检测并更新消息类型为空的聊天记录
     */
    public void checkUpdate() {
        ChatHistoryDao chatHistoryDao = IMChatDataDao.getInstance().getDaoSession().getChatHistoryDao();
        QueryBuilder<ChatHistory> queryBuilder = chatHistoryDao.queryBuilder();
        Property property = ChatHistoryDao.Properties.ChatMsgType;
        //先查询出包含空消息的条数
        WhereCondition properties = queryBuilder.or(property.eq(""), property.isNull());

         long chatMsgNullTotalSize= queryBuilder.where(properties)
                .buildCount().count();
        ToastUtil.getInstance().showToast(" 未更新数量==>："+chatMsgNullTotalSize);

        if (chatMsgNullTotalSize == 0)
            return;

        // Ceiling division, e.g. 45 rows: 45 % 20 = 5, so 2 + 1 = 3 pages.
        int totalPage=0;
        //有余数需要加1页
        if (chatMsgNullTotalSize%PAGE_SIZE==0){
            totalPage=(int)chatMsgNullTotalSize/PAGE_SIZE;
        }else {
            totalPage=(int) (chatMsgNullTotalSize/PAGE_SIZE)+1;
        }

        List<ChatHistory> chatHistories;
        // The query is filtered, so rows that get a type drop out of the results after updateInTx,
        // and the next page starts at the same offset. Only rows that still match move the offset
        // forward. For example, with 25 rows and 3 unparsable in the first 20, page 0 updates 17
        // and the offset becomes 3; page 1 then reads from 3 and gets the last 5.
        int offset = 0;
        for (int page = 0; page < totalPage; page++) {
            try {
                chatHistories = chatHistoryDao.queryBuilder().where(properties).offset(offset).limit(PAGE_SIZE).list();
            } catch (SQLiteBlobTooBigException | com.tencent.wcdb.database.SQLiteBlobTooBigException t) {
                // A page that cannot be read is stepped over by moving past its 20 rows.
                offset += PAGE_SIZE;
                continue;
            }
            if (CommonUtils.isListEmpty(chatHistories)) {
                continue;
            }
            for (ChatHistory chatHistory : chatHistories) {
                AbstractIMMessageContent abstractIMMessageContent = XMPPMessageParser.constructContent(chatHistory);
                if (null != abstractIMMessageContent) {
                    chatHistory.setChatMsgType(abstractIMMessageContent.getMsgType());
                } else {
                    // An unparsed row still matches the filter, so the offset steps over it.
                    offset++;
                }
                Lmsg.i(TAG,"--------chatHistory update-------"+(abstractIMMessageContent==null?"null":abstractIMMessageContent.getMsgType()) );
            }
            chatHistoryDao.updateInTx(chatHistories);
        }
    }

    public void updateInDbVersion26() {
        ChatHistoryDao chatHistoryDao = IMChatDataDao.getInstance().getDaoSession().getChatHistoryDao();
        long chatHistorySize = chatHistoryDao.queryBuilder().buildCount().count();
        Lmsg.i(TAG, "chatHistory totalSize: " + chatHistorySize);
        // Same ceiling division. The query has no filter, so updating rows does not shift later
        // pages.
        int totalPageChatHistory = (int) (chatHistorySize % PAGE_SIZE == 0 ?
                chatHistorySize / PAGE_SIZE : chatHistorySize / PAGE_SIZE + 1);
        for (int page = 0; page < totalPageChatHistory; page++) {
            updateHistoryPage(chatHistoryDao, page);
        }
        //检测数据库中原本为空的类型
        checkAndUpdateImageType(chatHistoryDao);
    }
}
