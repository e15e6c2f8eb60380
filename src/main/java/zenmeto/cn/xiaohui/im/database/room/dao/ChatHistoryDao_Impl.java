/*
 * Carries out the message lookup of ChatHistoryDao against the chat_history table and turns the
 * matching row into a ChatHistoryEntity. getByMessageId binds the three filter values into a
 * pooled statement, then hands a Callable to the database's invalidation tracker, which wraps it
 * in LiveData. Each time that LiveData runs the Callable, it queries with the same bound
 * statement, maps the first row column by column, and closes its cursor. Date, chat type, status
 * and message type columns go through converter instances held as fields and shared by every run;
 * the statement goes back to its pool only when the Callable is finalized.
 */
package zenmeto.cn.xiaohui.im.database.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import zenmeto.cn.xiaohui.im.database.room.converter.ChatTypeConverter;
import zenmeto.cn.xiaohui.im.database.room.converter.DateConverter;
import zenmeto.cn.xiaohui.im.database.room.converter.MessageStatusConverter;
import zenmeto.cn.xiaohui.im.database.room.converter.MessageTypeConverter;
import zenmeto.cn.xiaohui.im.database.room.entity.ChatHistoryEntity;

/**
 * One instance serves any number of getByMessageId calls; the four converter fields hold no state
 * of their own and are created once per DAO, so every Callable built here reuses the same four
 * objects.
 */
public final class ChatHistoryDao_Impl implements ChatHistoryDao {

    /**
     * The database whose invalidation tracker builds the LiveData and against which each Callable
     * runs its query; supplied once through the constructor and never replaced.
     */
    private final RoomDatabase database;

    /**
     * Turns stored millisecond Long values into Date for CREATE_TIME, DESTORY_TIME, LOCAL_TIME and
     * WITHDRAW_TIME; a stored value of 0 or below comes back as null rather than as an epoch Date.
     */
    private final DateConverter dateConverter = new DateConverter();

    /**
     * Maps CHAT_TYPE text back to a ChatType constant by its exact name.
     */
    private final ChatTypeConverter chatTypeConverter  = new ChatTypeConverter();

    /**
     * Maps IM_MESSAGE_STATUS text back to an IMMessageStatus constant by its exact name.
     */
    private final MessageStatusConverter messageStatusConverter  = new MessageStatusConverter();

    /**
     * Maps MESSAGE_TYPE text back to a MessageType constant by its exact name.
     */
    private final MessageTypeConverter messageTypeConverter  = new MessageTypeConverter();

    /**
     * Only stores the database reference; no query runs until getByMessageId is called and its
     * LiveData is observed.
     */
    public ChatHistoryDao_Impl(RoomDatabase database) {
        this.database = database;
    }
    /**
     * Returns an empty list, so no converter is reported as needing to be supplied; the four used
     * here are built in this class's own fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Binds the statement once per call and returns a LiveData whose value is the single matching
     * row, or null when none matches; the query itself runs on Room's query executor, not on the
     * calling thread.
     */
    @Override
    public LiveData<ChatHistoryEntity> getByMessageId(final String userName, final String msgId, final String companyId) {
        // Placeholders are positional: the first ? takes userName, the second msgId, the third
        // companyId, matching the bind indexes set below. LIMIT 1 caps the cursor at one row even
        // if several rows share the same three values.
        final String _sql = "select * from chat_history where USER_NAME=? and STANZA_ID=? and FROM_COMPANY_ID=? limit 1";
        // Takes a statement from Room's shared pool sized for three arguments; it stays bound to
        // these values for the life of the returned LiveData and is released in finalize below,
        // not after the first read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        // A null argument binds SQL NULL; since a column compared with = NULL is never true in
        // SQL, a null userName matches no row and the LiveData yields null.
        if (userName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userName);
        }
        _argIndex = 2;
        // Same null handling as userName: a null msgId binds NULL, so STANZA_ID = NULL matches
        // nothing.
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        _argIndex = 3;
        // Same again for companyId against FROM_COMPANY_ID; for example userName "a", msgId "m1"
        // and companyId null give null even if a row with those first two values exists.
        if (companyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, companyId);
        }
        // Watches the chat_history table: the Callable runs when the LiveData becomes active and
        // again after any write that invalidates chat_history, so observers see changes to the row
        // without calling this method again. The false argument runs the Callable outside a
        // transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"chat_history"}, false, new Callable<ChatHistoryEntity>() {
            @Override
            public ChatHistoryEntity call() throws Exception {
                // Runs the already-bound statement; false asks for the cursor as is rather than a
                // copy, and null means no cancellation signal. The same statement object is reused
                // on every re-run.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // All column indexes are resolved before any row is read;
                    // getColumnIndexOrThrow throws IllegalArgumentException if a name is absent
                    // from the result, so a table lacking any of these columns fails the whole
                    // load instead of leaving one field unset.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_NAME");
                    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "DOMAIN");
                    final int _cursorIndexOfUserAtDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_AT_DOMAIN");
                    final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET");
                    final int _cursorIndexOfTargetNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_NICK_NAME");
                    // TO and FROM are looked up by name in the result like any other column; the
                    // SQL uses select *, so they need no quoting here.
                    final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "TO");
                    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "FROM");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "BODY");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
                    final int _cursorIndexOfDestoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "DESTORY_TIME");
                    final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCAL_TIME");
                    final int _cursorIndexOfExtendData = CursorUtil.getColumnIndexOrThrow(_cursor, "EXTEND_DATA");
                    final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
                    final int _cursorIndexOfImMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_MESSAGE_STATUS");
                    final int _cursorIndexOfStanzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "STANZA_ID");
                    final int _cursorIndexOfJgMessageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_MESSAGE_SERVER_ID");
                    final int _cursorIndexOfLocalImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCAL_IMAGE_PATH");
                    final int _cursorIndexOfLocalThumbImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCAL_THUMB_IMAGE_PATH");
                    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCAL_FILE_PATH");
                    final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "FROM_AVATAR");
                    final int _cursorIndexOfFromCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "FROM_COMPANY_ID");
                    final int _cursorIndexOfFromXhId = CursorUtil.getColumnIndexOrThrow(_cursor, "FROM_XH_ID");
                    final int _cursorIndexOfFromGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "FROM_GROUP_NAME");
                    final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBJECT_ID");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "MESSAGE_TYPE");
                    final int _cursorIndexOfLocalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCAL_FILE_NAME");
                    final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCAL_FILE_SIZE");
                    final int _cursorIndexOfChatletRequesting = CursorUtil.getColumnIndexOrThrow(_cursor, "CHATLET_REQUESTING");
                    final int _cursorIndexOfWithdrawTip = CursorUtil.getColumnIndexOrThrow(_cursor, "WITHDRAW_TIP");
                    final int _cursorIndexOfWithdrawTime = CursorUtil.getColumnIndexOrThrow(_cursor, "WITHDRAW_TIME");
                    final int _cursorIndexOfSendFromXiaohui = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_FROM_XIAOHUI");
                    final int _cursorIndexOfSendSuccCallbackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_SUCC_CALLBACK_URL");
                    final int _cursorIndexOfChatMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_MSG_TYPE");
                    final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "CALL_ID");
                    final int _cursorIndexOfMultiChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "MULTI_CHAT_TYPE");
                    final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_STATUS");
                    final int _cursorIndexOfNetWorkReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "NET_WORK_READ_STATUS");
                    final int _cursorIndexOfQuoteMessageIdOne = CursorUtil.getColumnIndexOrThrow(_cursor, "QUOTE_MESSAGE_ID_ONE");
                    final int _cursorIndexOfQuoteMessageIdTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "QUOTE_MESSAGE_ID_TWO");
                    final int _cursorIndexOfQuoteMessageIdThree = CursorUtil.getColumnIndexOrThrow(_cursor, "QUOTE_MESSAGE_ID_THREE");
                    final int _cursorIndexOfReadUserDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_USER_DATAS");
                    final int _cursorIndexOfReadUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_USER_NUM");
                    // Declared final and assigned exactly once in each branch below, so every path
                    // sets it before the return.
                    final ChatHistoryEntity _result;
                    // moveToFirst returns false on an empty result, which sends control to the
                    // null branch; with LIMIT 1 there is at most one row to map.
                    if(_cursor.moveToFirst()) {
                        // Fields are set through setters in the column order above; for a nullable
                        // column the pattern is to test isNull first and only then read, so a NULL
                        // cell stays null in the entity instead of being read as a number or
                        // string.
                        _result = new ChatHistoryEntity();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        // USER_NAME is the column the userName argument was matched against.
                        _result.setUserName(_tmpUserName);
                        final String _tmpDomain;
                        if (_cursor.isNull(_cursorIndexOfDomain)) {
                            _tmpDomain = null;
                        } else {
                            _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        }
                        _result.setDomain(_tmpDomain);
                        final String _tmpUserAtDomain;
                        if (_cursor.isNull(_cursorIndexOfUserAtDomain)) {
                            _tmpUserAtDomain = null;
                        } else {
                            _tmpUserAtDomain = _cursor.getString(_cursorIndexOfUserAtDomain);
                        }
                        _result.setUserAtDomain(_tmpUserAtDomain);
                        final String _tmpTarget;
                        if (_cursor.isNull(_cursorIndexOfTarget)) {
                            _tmpTarget = null;
                        } else {
                            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
                        }
                        _result.setTarget(_tmpTarget);
                        final String _tmpTargetNickName;
                        if (_cursor.isNull(_cursorIndexOfTargetNickName)) {
                            _tmpTargetNickName = null;
                        } else {
                            _tmpTargetNickName = _cursor.getString(_cursorIndexOfTargetNickName);
                        }
                        _result.setTargetNickName(_tmpTargetNickName);
                        final String _tmpTo;
                        if (_cursor.isNull(_cursorIndexOfTo)) {
                            _tmpTo = null;
                        } else {
                            _tmpTo = _cursor.getString(_cursorIndexOfTo);
                        }
                        _result.setTo(_tmpTo);
                        final String _tmpFrom;
                        if (_cursor.isNull(_cursorIndexOfFrom)) {
                            _tmpFrom = null;
                        } else {
                            _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                        }
                        _result.setFrom(_tmpFrom);
                        final String _tmpBody;
                        if (_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        _result.setBody(_tmpBody);
                        // CREATE_TIME is read as a Long of milliseconds and handed to
                        // dateConverter; a NULL cell and a stored 0 both end up as a null Date,
                        // while a stored 1500 becomes new Date(1500).
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        _result.setCreateTime(ChatHistoryDao_Impl.this.dateConverter.convertToEntityProperty(_tmp));
                        // DESTORY_TIME takes the same Long-to-Date path, including the rule that
                        // values of 0 or less give null.
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDestoryTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDestoryTime);
                        }
                        _result.setDestoryTime(ChatHistoryDao_Impl.this.dateConverter.convertToEntityProperty(_tmp_1));
                        // LOCAL_TIME likewise; _tmp, _tmp_1 and _tmp_2 each hold one column's raw
                        // Long before conversion.
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLocalTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfLocalTime);
                        }
                        _result.setLocalTime(ChatHistoryDao_Impl.this.dateConverter.convertToEntityProperty(_tmp_2));
                        final String _tmpExtendData;
                        if (_cursor.isNull(_cursorIndexOfExtendData)) {
                            _tmpExtendData = null;
                        } else {
                            _tmpExtendData = _cursor.getString(_cursorIndexOfExtendData);
                        }
                        _result.setExtendData(_tmpExtendData);
                        // CHAT_TYPE text goes through chatTypeConverter, which calls
                        // ChatType.valueOf; valueOf accepts only the exact name of an existing
                        // constant, case included, and throws IllegalArgumentException otherwise,
                        // after which the finally block still closes the cursor.
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfChatType)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfChatType);
                        }
                        _result.setChatType(ChatHistoryDao_Impl.this.chatTypeConverter.convertToEntityProperty(_tmp_3));
                        // IM_MESSAGE_STATUS follows the same exact-name rule through
                        // IMMessageStatus.valueOf.
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfImMessageStatus)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfImMessageStatus);
                        }
                        _result.setImMessageStatus(ChatHistoryDao_Impl.this.messageStatusConverter.convertToEntityProperty(_tmp_4));
                        // STANZA_ID is the column the msgId argument was matched against.
                        final String _tmpStanzaId;
                        if (_cursor.isNull(_cursorIndexOfStanzaId)) {
                            _tmpStanzaId = null;
                        } else {
                            _tmpStanzaId = _cursor.getString(_cursorIndexOfStanzaId);
                        }
                        _result.setStanzaId(_tmpStanzaId);
                        // JG_MESSAGE_SERVER_ID is a nullable integer column read as Long with no
                        // conversion.
                        final Long _tmpJgMessageServerId;
                        if (_cursor.isNull(_cursorIndexOfJgMessageServerId)) {
                            _tmpJgMessageServerId = null;
                        } else {
                            _tmpJgMessageServerId = _cursor.getLong(_cursorIndexOfJgMessageServerId);
                        }
                        _result.setJgMessageServerId(_tmpJgMessageServerId);
                        final String _tmpLocalImagePath;
                        if (_cursor.isNull(_cursorIndexOfLocalImagePath)) {
                            _tmpLocalImagePath = null;
                        } else {
                            _tmpLocalImagePath = _cursor.getString(_cursorIndexOfLocalImagePath);
                        }
                        _result.setLocalImagePath(_tmpLocalImagePath);
                        final String _tmpLocalThumbImagePath;
                        if (_cursor.isNull(_cursorIndexOfLocalThumbImagePath)) {
                            _tmpLocalThumbImagePath = null;
                        } else {
                            _tmpLocalThumbImagePath = _cursor.getString(_cursorIndexOfLocalThumbImagePath);
                        }
                        _result.setLocalThumbImagePath(_tmpLocalThumbImagePath);
                        final String _tmpLocalFilePath;
                        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                            _tmpLocalFilePath = null;
                        } else {
                            _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                        }
                        _result.setLocalFilePath(_tmpLocalFilePath);
                        final String _tmpFromAvatar;
                        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
                            _tmpFromAvatar = null;
                        } else {
                            _tmpFromAvatar = _cursor.getString(_cursorIndexOfFromAvatar);
                        }
                        _result.setFromAvatar(_tmpFromAvatar);
                        // FROM_COMPANY_ID is the column the companyId argument was matched
                        // against.
                        final String _tmpFromCompanyId;
                        if (_cursor.isNull(_cursorIndexOfFromCompanyId)) {
                            _tmpFromCompanyId = null;
                        } else {
                            _tmpFromCompanyId = _cursor.getString(_cursorIndexOfFromCompanyId);
                        }
                        _result.setFromCompanyId(_tmpFromCompanyId);
                        final String _tmpFromXhId;
                        if (_cursor.isNull(_cursorIndexOfFromXhId)) {
                            _tmpFromXhId = null;
                        } else {
                            _tmpFromXhId = _cursor.getString(_cursorIndexOfFromXhId);
                        }
                        _result.setFromXhId(_tmpFromXhId);
                        final String _tmpFromGroupName;
                        if (_cursor.isNull(_cursorIndexOfFromGroupName)) {
                            _tmpFromGroupName = null;
                        } else {
                            _tmpFromGroupName = _cursor.getString(_cursorIndexOfFromGroupName);
                        }
                        _result.setFromGroupName(_tmpFromGroupName);
                        final Long _tmpSubjectId;
                        if (_cursor.isNull(_cursorIndexOfSubjectId)) {
                            _tmpSubjectId = null;
                        } else {
                            _tmpSubjectId = _cursor.getLong(_cursorIndexOfSubjectId);
                        }
                        _result.setSubjectId(_tmpSubjectId);
                        // MESSAGE_TYPE uses MessageType.valueOf with the same exact-name rule as
                        // CHAT_TYPE.
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfMessageType);
                        }
                        _result.setMessageType(ChatHistoryDao_Impl.this.messageTypeConverter.convertToEntityProperty(_tmp_5));
                        final String _tmpLocalFileName;
                        if (_cursor.isNull(_cursorIndexOfLocalFileName)) {
                            _tmpLocalFileName = null;
                        } else {
                            _tmpLocalFileName = _cursor.getString(_cursorIndexOfLocalFileName);
                        }
                        _result.setLocalFileName(_tmpLocalFileName);
                        // LOCAL_FILE_SIZE is kept as a Long so a NULL size stays distinct from a
                        // size of 0.
                        final Long _tmpLocalFileSize;
                        if (_cursor.isNull(_cursorIndexOfLocalFileSize)) {
                            _tmpLocalFileSize = null;
                        } else {
                            _tmpLocalFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
                        }
                        _result.setLocalFileSize(_tmpLocalFileSize);
                        // CHATLET_REQUESTING holds a boolean as an integer and is decoded in two
                        // steps: NULL gives null, 0 gives false, and any other value, such as 1 or
                        // -1, gives true.
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfChatletRequesting)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfChatletRequesting);
                        }
                        final Boolean _tmpChatletRequesting;
                        if(_tmp_6 == null) {
                            _tmpChatletRequesting = null;
                        } else {
                            _tmpChatletRequesting = _tmp_6 != 0;
                        }
                        _result.setChatletRequesting(_tmpChatletRequesting);
                        final String _tmpWithdrawTip;
                        if (_cursor.isNull(_cursorIndexOfWithdrawTip)) {
                            _tmpWithdrawTip = null;
                        } else {
                            _tmpWithdrawTip = _cursor.getString(_cursorIndexOfWithdrawTip);
                        }
                        _result.setWithdrawTip(_tmpWithdrawTip);
                        // WITHDRAW_TIME is the fourth column routed through dateConverter, so a
                        // stored 0 or less also reads back as null.
                        final Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfWithdrawTime)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getLong(_cursorIndexOfWithdrawTime);
                        }
                        _result.setWithdrawTime(ChatHistoryDao_Impl.this.dateConverter.convertToEntityProperty(_tmp_7));
                        // SEND_FROM_XIAOHUI uses the same integer-to-Boolean decoding as
                        // CHATLET_REQUESTING: NULL to null, 0 to false, anything else to true.
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSendFromXiaohui)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfSendFromXiaohui);
                        }
                        final Boolean _tmpSendFromXiaohui;
                        if(_tmp_8 == null) {
                            _tmpSendFromXiaohui = null;
                        } else {
                            _tmpSendFromXiaohui = _tmp_8 != 0;
                        }
                        _result.setSendFromXiaohui(_tmpSendFromXiaohui);
                        final String _tmpSendSuccCallbackUrl;
                        if (_cursor.isNull(_cursorIndexOfSendSuccCallbackUrl)) {
                            _tmpSendSuccCallbackUrl = null;
                        } else {
                            _tmpSendSuccCallbackUrl = _cursor.getString(_cursorIndexOfSendSuccCallbackUrl);
                        }
                        _result.setSendSuccCallbackUrl(_tmpSendSuccCallbackUrl);
                        final String _tmpChatMsgType;
                        if (_cursor.isNull(_cursorIndexOfChatMsgType)) {
                            _tmpChatMsgType = null;
                        } else {
                            _tmpChatMsgType = _cursor.getString(_cursorIndexOfChatMsgType);
                        }
                        _result.setChatMsgType(_tmpChatMsgType);
                        final String _tmpCallId;
                        if (_cursor.isNull(_cursorIndexOfCallId)) {
                            _tmpCallId = null;
                        } else {
                            _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
                        }
                        _result.setCallId(_tmpCallId);
                        final String _tmpMultiChatType;
                        if (_cursor.isNull(_cursorIndexOfMultiChatType)) {
                            _tmpMultiChatType = null;
                        } else {
                            _tmpMultiChatType = _cursor.getString(_cursorIndexOfMultiChatType);
                        }
                        _result.setMultiChatType(_tmpMultiChatType);
                        // READ_STATUS and NET_WORK_READ_STATUS are read straight with getInt and
                        // no isNull test, unlike the columns above, so they reach the entity as
                        // plain int values.
                        _result.setReadStatus(_cursor.getInt(_cursorIndexOfReadStatus));
                        _result.setNetWorkReadStatus(_cursor.getInt(_cursorIndexOfNetWorkReadStatus));
                        final String _tmpQuoteMessageIdOne;
                        if (_cursor.isNull(_cursorIndexOfQuoteMessageIdOne)) {
                            _tmpQuoteMessageIdOne = null;
                        } else {
                            _tmpQuoteMessageIdOne = _cursor.getString(_cursorIndexOfQuoteMessageIdOne);
                        }
                        _result.setQuoteMessageIdOne(_tmpQuoteMessageIdOne);
                        final String _tmpQuoteMessageIdTwo;
                        if (_cursor.isNull(_cursorIndexOfQuoteMessageIdTwo)) {
                            _tmpQuoteMessageIdTwo = null;
                        } else {
                            _tmpQuoteMessageIdTwo = _cursor.getString(_cursorIndexOfQuoteMessageIdTwo);
                        }
                        _result.setQuoteMessageIdTwo(_tmpQuoteMessageIdTwo);
                        final String _tmpQuoteMessageIdThree;
                        if (_cursor.isNull(_cursorIndexOfQuoteMessageIdThree)) {
                            _tmpQuoteMessageIdThree = null;
                        } else {
                            _tmpQuoteMessageIdThree = _cursor.getString(_cursorIndexOfQuoteMessageIdThree);
                        }
                        _result.setQuoteMessageIdThree(_tmpQuoteMessageIdThree);
                        final String _tmpReadUserDatas;
                        if (_cursor.isNull(_cursorIndexOfReadUserDatas)) {
                            _tmpReadUserDatas = null;
                        } else {
                            _tmpReadUserDatas = _cursor.getString(_cursorIndexOfReadUserDatas);
                        }
                        _result.setReadUserDatas(_tmpReadUserDatas);
                        // READ_USER_NUM is the third column read with getInt and no isNull test.
                        _result.setReadUserNum(_cursor.getInt(_cursorIndexOfReadUserNum));
                    } else {
                        // No row matched, so the LiveData receives null for this run; observers
                        // must handle a null value.
                        _result = null;
                    }
                    // The returned value becomes the LiveData's new value for this run of the
                    // query.
                    return _result;
                } finally {
                    // Closes the cursor on every exit, whether mapping finished or a column lookup
                    // or valueOf threw; the statement is not released here because later re-runs
                    // still need it.
                    _cursor.close();
                }
            }

            // Releases the pooled statement when this Callable is garbage collected rather than
            // after a query, because every re-run reuses the same bound statement; the timing is
            // left to the collector.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
