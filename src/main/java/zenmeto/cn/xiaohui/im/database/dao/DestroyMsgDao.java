/*
 * Carries out timed message destruction over the chat history table. saveDestoryMsgChat records a
 * pending destroy entry. delDestoryMsgChat later picks the current user's entries whose time has
 * passed, and processDestroyedMsgs rewrites each referenced history row, either into a placeholder
 * text or by blanking quoted snippets whose own destroy time has passed. When a whole message is
 * replaced, markQuotesDestroyed also blanks its quoted text inside other messages found through
 * findQuotingHistories. Each handled entry's history row is saved and then the entry is deleted.
 */
package zenmeto.cn.xiaohui.im.database.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.DestoryChatMsgDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestroyMsgDao{

    private final static String TAG="DestroyMsgDao";

    private final DaoSession daoSession;


    /**
     * Returns the history whose id equals src, limited to one row. Returns null when
     * there is none or the query fails.
     */
    private ChatHistory findFirstHistoryFrom(long src) {
        QueryBuilder<ChatHistory> qb = daoSession.getChatHistoryDao().queryBuilder();
        qb.where(ChatHistoryDao.Properties.Id.eq(src));
        qb.limit(1);
        // 查询当前记录
        List<ChatHistory> srcList=null;
        try{
            srcList = qb.build().list();
        }catch (Exception e){
            LogUtils.e(TAG,e);
        }
        ChatHistory destoryMsg=null;
        if(srcList!=null&&srcList.size()>0){
            destoryMsg=srcList.get(0);
        }
        return destoryMsg;
    }

    /**
     * Returns every history whose first, second or third quote slot holds the given stanza id,
     * concatenated in slot order. A row quoting the id in two slots appears twice, and an empty id
     * returns an empty list without querying.
     */
    private List<ChatHistory> findQuotingHistories(String destoryChatId) {
        if(destoryChatId.isEmpty()){
            return  new ArrayList<>();
        }
        // each lookup gets its own builder, since where() adds to the previous conditions
        List<ChatHistory> quoteOneList = daoSession.getChatHistoryDao().queryBuilder().where(ChatHistoryDao.Properties.QuoteMessageIdOne.eq(destoryChatId)).list();
        List<ChatHistory> quoteTwoList = daoSession.getChatHistoryDao().queryBuilder().where(ChatHistoryDao.Properties.QuoteMessageIdTwo.eq(destoryChatId)).list();
        List<ChatHistory> quoteThreeList = daoSession.getChatHistoryDao().queryBuilder().where(ChatHistoryDao.Properties.QuoteMessageIdThree.eq(destoryChatId)).list();
        // 引用自己的消息
        List<ChatHistory> quoteList = new ArrayList<>();
        quoteList.addAll(quoteOneList);
        quoteList.addAll(quoteTwoList);
        quoteList.addAll(quoteThreeList);
        return quoteList;
    }

    public DestroyMsgDao(@NonNull DaoSession daoSession) {
        this.daoSession =daoSession;
    }

    /**
     * Builds the quote ids of a history's quote_list, each padded with a space on both sides; ids
     * a1 and b2 give " a1  b2 ". A null history gives an empty string, and unparseable extendData
     * throws JSONException. Removing type only touches this local parsed copy.
     */
    private String buildQuoteIdsText(ChatHistory old) throws JSONException {
        StringBuffer ids=new StringBuffer();
        if(old==null){
            return ids.toString();
        }
        String extendDataStr = old.getExtendData();
        JSONObject extendData=new JSONObject(extendDataStr);
        String typeStr = extendData.optString("type");
        if(!TextUtils.isEmpty(typeStr)){
            extendData.remove("type");
        }
        JSONObject dataObj = extendData.optJSONObject("data");
        if(dataObj==null){
            dataObj=new JSONObject();
        }
        JSONArray quoteList = dataObj.optJSONArray("quote_list");
        if(quoteList!=null&&quoteList.length()>0){
            for(int i=0;i<quoteList.length();i++){
                JSONObject ob = quoteList.optJSONObject(i);
                String messageId = ob.optString("quote_message_id");
                ids.append(" "+messageId+" ");
            }
        }
        return ids.toString();
    }

    /**
     * greenDAO update writes by primary key, so the history must already be stored.
     */
    private void saveHistory(ChatHistory destoryMsg) {
        daoSession.getChatHistoryDao().update(destoryMsg);
    }


    /**
     * Due entries are those with a destroy time at or before now, scoped to the user's chat server
     * and IM user. Returns null, not an empty list, when no user or IM user is signed in, when
     * nothing is due, or when processing throws JSONException.
     */
    public List<ChatHistory> delDestoryMsgChat() {
        User user = UserService.getInstance().getCurrentUser();
        if(user==null||user.getImUser()==null){
            return null;
        }
        long now = System.currentTimeMillis();
        QueryBuilder<DestoryChatMsg> qb = daoSession.getDestoryChatMsgDao().queryBuilder();
        qb.where(DestoryChatMsgDao.Properties.DestoryTime.le(now)).
                where(DestoryChatMsgDao.Properties.ChatServerId.eq(user.getChatServerId()))
                .where(DestoryChatMsgDao.Properties.UserId.eq(user.getImUser()));
        List<DestoryChatMsg> dataList = qb.list();
        if(dataList==null||dataList.isEmpty()){
            return null;
        }
        try{
            // A JSONException stops the remaining entries, but entries handled before it are
            // already saved and deleted.
            return processDestroyedMsgs(dataList,user);
        }catch (JSONException e){
            LogUtils.e(TAG,"delDestoryMsgChat failed :"+e.getMessage());
        }
        return null;
    }


    /**
     * Each due entry loads its history; a missing history skips the entry and leaves it in the
     * table for a later run.
     */
    private List<ChatHistory> processDestroyedMsgs(List<DestoryChatMsg> dataList, User user) throws JSONException {
        Set<String> ids=new HashSet<>();
        Map<String,Boolean> quoted=new HashMap<>();
        List<ChatHistory> destroys=new ArrayList<>();
            for(DestoryChatMsg msg: dataList){
                ChatHistory srcHistory = findFirstHistoryFrom(msg.getHistoryId());
                if(srcHistory==null) {
                    continue;
                }
                ids.add(msg.getTarget());
                quoted.put(msg.getTarget(),false);
                String extendDataStr = srcHistory.getExtendData();
                JSONObject extendData=new JSONObject(extendDataStr);
                String typeStr = extendData.optString("type");
                // type is taken out while the JSON is edited and put back at the end, unless the
                // destroy branch has set its own.
                if(!TextUtils.isEmpty(typeStr)){
                    extendData.remove("type");
                }
                JSONObject dataObj = extendData.optJSONObject("data");
                if(dataObj==null){
                    dataObj=new JSONObject();
                }
                JSONArray quoteList = dataObj.optJSONArray("quote_list");
                // A nonzero destroy time on the history itself means the whole message is
                // replaced. type becomes text, data becomes the string "{}" rather than an object,
                // data-type becomes destory_text, the body becomes the localized tip, and quotes
                // of its stanza id in other messages are blanked.
                if(srcHistory.getDestoryTime()!=null&&srcHistory.getDestoryTime().getTime()!=0){
                    extendData.put("type", "text");
                    if(!TextUtils.isEmpty(extendData.optString("data-type"))){
                        extendData.remove("data-type");
                    }
                    extendData.remove("data");
                    extendData.put("data","{}");
                    List<ChatHistory> quotingHistories = findQuotingHistories(srcHistory.getStanzaId());
                    if(quotingHistories!=null){
                        boolean ret = markQuotesDestroyed(quotingHistories,srcHistory);
                        quoted.put(msg.getTarget(), ret);
                    }
                    extendData.put("data-type", "destory_text");
                    srcHistory.setBody(Cxt.getStr(R.string.user_im_destory_msg_conversion_tip));
                } else
                if(quoteList!=null&&quoteList.length()>0){
                    for(int i=0;i<quoteList.length();i++){
                        JSONObject ob = quoteList.optJSONObject(i);
                        String messageId = ob.optString("quote_message_id");
                        long destroyTime = ob.optLong("destroy_time");
                        String quoteIdsText = buildQuoteIdsText(srcHistory);
                        if(quoteIdsText.contains(messageId)){
                            if(destroyTime<=System.currentTimeMillis()){
                                ob.remove("quote_nick_name");
                                ob.put("quote_nick_name","");
                                ob.remove("quote_text");
                                ob.put("quote_text",Cxt.getStr(R.string.user_im_destory_msg_conversion_tip));
                            }
                        }
                    }
                }
                // Restores the original type only when the destroy branch did not set one.
                if(!TextUtils.isEmpty(typeStr)&&!extendData.has("type")){
                    extendData.put("type", typeStr);
                }
                srcHistory.setExtendData(extendData.toString());
                saveHistory(srcHistory);
                destroys.add(srcHistory);
                // The entry is deleted only after its history is saved, so an exception before
                // this point leaves it in place.
                daoSession.getDestoryChatMsgDao().delete(msg);
            }

        return destroys;
    }


    /**
     * Synchronized, so concurrent saves on this instance run one at a time. insertOrReplace
     * returns the row id; a non-positive id is logged and the insert is tried once more, with the
     * second result only logged.
     */
    synchronized public void saveDestoryMsgChat(DestoryChatMsg msg) {
        long id = daoSession.getDestoryChatMsgDao().insertOrReplace(msg);
        if(id<=0){
            LogUtils.e(TAG,"saveDestoryMsgChat error try resave");
            id=daoSession.getDestoryChatMsgDao().insertOrReplace(msg);
            LogUtils.i(TAG,"saveDestoryMsgChat result ="+id);
        }
    }

    /**
     * Blanks the nick and text of quote entries whose id occurs as a substring of the destroyed
     * message's stanza id, which must be non-null. Returns true if any entry in any history
     * matched. A history is rewritten and saved whenever its quote_list is non-empty, even when
     * nothing in it matched.
     */
    private boolean markQuotesDestroyed(List<ChatHistory> quoteOneList, ChatHistory destoryMsg) throws JSONException {
        boolean retOk=false;
        for(ChatHistory old: quoteOneList){
            String extendDataStr = old.getExtendData();
            JSONObject extendData=new JSONObject(extendDataStr);
            String typeStr = extendData.optString("type");
            if(!TextUtils.isEmpty(typeStr)){
                extendData.remove("type");
            }
            JSONObject dataObj = extendData.optJSONObject("data");
            if(dataObj==null){
                dataObj=new JSONObject();
            }
            JSONArray quoteList = dataObj.optJSONArray("quote_list");
            if(quoteList!=null&&quoteList.length()>0){
                for(int i=0;i<quoteList.length();i++){
                    JSONObject ob = quoteList.optJSONObject(i);
                    String messageId = ob.optString("quote_message_id");
                    if(destoryMsg.getStanzaId().contains(messageId)){
                        ob.remove("quote_nick_name");
                        ob.put("quote_nick_name","");
                        ob.remove("quote_text");
                        ob.put("quote_text",Cxt.getStr(R.string.user_im_destory_msg_conversion_tip));
                        retOk=true;
                    }
                }
                if(!TextUtils.isEmpty(typeStr)){
                    extendData.put("type", typeStr);
                }
                old.setExtendData(extendData.toString());
                saveHistory(old);
            }
        }
        return retOk;
    }

}
