/*
 * Lists, adds, deletes and fetches answers on a chat subject's board through the chat server's
 * subject-answer endpoints, and caches results in the "answer" key-value store. The single
 * instance comes from getInstance through double-checked locking. Each request's success and fail
 * lambdas go to private handlers that turn the JsonRestResponse into listener calls. An unpaged
 * list response is stored as raw JSON under the ALL_ANSWER key, and listAllBoardAnswers also
 * stores a one-line summary of the first item under the LATEST_ANSWER key. The cache readers parse
 * these entries back, so key formats must match between writers and readers.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.crashreport.BuglyManager;
import zenmeto.cn.xiaohui.model.EssenceListResponse;
import zenmeto.cn.xiaohui.model.ReferenceAnswerObj;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class EssenceBoardService {

    private final static String TAG = EssenceBoardService.class.getName();
    /**
     * Cache keys are built as prefix + "_" + companyId + "_" + subjectId. Because the prefix
     * already ends in an underscore, companyId 5 and subjectId 7 give "LATEST_ANSWER__5_7". A null
     * subjectId becomes the text "null" in the key.
     */
    private final static String LATEST_ANSWER_KEY_PREFIX = "LATEST_ANSWER_";
    private final static String ALL_ANSWER_KEY_PREFIX = "ALL_ANSWER_";


    private final UserService userService;
    private final KeyValueDao keyValueDao;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile EssenceBoardService essenceBoardService;

    private EssenceBoardService() {
        userService = UserService.getInstance();
        keyValueDao = KeyValueDao.getDao("answer");
    }


    public interface GetEssenceListSuccessListener {
        void callback(EssenceListResponse essenceListResponse);
    }

    public interface GetReferenceAnswer {
        void callback(ReferenceAnswerObj referenceAnswerObj);
    }

    public interface GetEssenceAnswerListener {
        void callback(String latestAnswer);
    }

    /**
     * listAllBoardAnswers calls latestAnswerCallback first, then allAnswersCallback, on the same
     * thread.
     */
    public interface GetEssenceMapSuccessListener {
        void latestAnswerCallback(String latestAnswer);

        void allAnswersCallback(Map<String, Long> answers);
    }


    public static EssenceBoardService getInstance() {
        if (EssenceBoardService.essenceBoardService == null) {
            synchronized (EssenceBoardService.class) {
                if (EssenceBoardService.essenceBoardService == null) {
                    EssenceBoardService.essenceBoardService = new EssenceBoardService();
                }
            }
        }
        return EssenceBoardService.essenceBoardService;
    }


    /**
     * Fetches the whole list with no page number or size, so handleEssenceListResponse may cache
     * it. It then derives the first-item summary and the parentId-to-id map from that one
     * response.
     */
    public void listAllBoardAnswers(long companyId, Long subjectId, GetEssenceMapSuccessListener successListener,
                                    BizFailListener bizFailListener) {
        listEssenceBoardData(companyId, subjectId, null, null, (essenceListResponse) -> {
            String answerText = buildLatestAnswerText(essenceListResponse);
            // The summary is written on the IO pool, and the listener calls below do not wait for
            // it. A getLatestAnswerCache call made inside the callbacks may still see the old
            // value.
            ThreadPoolUtils.executeOnIo(() -> saveLatestAnswer(companyId, subjectId, answerText));
            successListener.latestAnswerCallback(answerText);
            successListener.allAnswersCallback(buildAnswerMap(essenceListResponse));
        }, bizFailListener);
    }


    /**
     * Reads the cached full list and turns it into the same parentId-to-id map that
     * listAllBoardAnswers delivers. A DAO exception is printed, reported to BuglyManager and
     * handled as if nothing were cached.
     */
    public Map<String, Long> allBoardAnswersMapFromCache(long companyId, Long subjectId) {
        String allAnswerJsonStr = null;
        try {
            allAnswerJsonStr = keyValueDao.get(ALL_ANSWER_KEY_PREFIX + "_" + companyId + "_" + subjectId);
        } catch (Exception e) {
            e.printStackTrace();
            BuglyManager.getInstance().postCatchedException(e);
        }
        // If parsing yields null, buildAnswerMap returns an empty immutable map, not a HashMap.
        return buildAnswerMap(GsonUtil.gsonToBean(allAnswerJsonStr, EssenceListResponse.class));


    }

    /**
     * Posts a text answer with type 0. messageId is sent as outer_id only when it is non-empty. On
     * server code 0 the success listener receives that same messageId, which may be empty or null.
     */
    public void addAnswerToBoard(long subjectId, String messageId, String answer,
                                 BizResultListener<String> successListener,
                                 BizFailListener failListener) {
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/add")
                .param("type", 0)
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subjectId)
                .param("content", answer);
        if (!TextUtils.isEmpty(messageId)) {
            requestWrapper.param("outer_id", messageId);
        }
        requestWrapper.success(response -> handleAddTextAnswerResponse(successListener, messageId, failListener, response))
                .fail(jsonRestResponse -> handleAddTextAnswerFailure(failListener, jsonRestResponse))
                .post();
    }

    /**
     * Image variant of addAnswerToBoard, with type 2. The content field always carries the
     * placeholder "[图片]", and the two image URLs go in separate params.
     */
    public void addAnswerImgToBoard(long subjectId, String messageId, String imgOriginUrl, String imgThumbUrl,
                                    BizResultListener<String> successListener,
                                    BizFailListener failListener) {
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/add")
                .param("type", 2)
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subjectId)
                .param("content_thumb_url", imgThumbUrl)
                .param("content", "[图片]")
                .param("content_url", imgOriginUrl);
        if (!TextUtils.isEmpty(messageId)) {
            requestWrapper.param("outer_id", messageId);
        }
        requestWrapper.success(response -> handleAddImgAnswerResponse(successListener, messageId, failListener, response))
                .fail(jsonRestResponse -> handleAddImgAnswerFailure(failListener, jsonRestResponse))
                .post();

    }

    /**
     * Code 0 calls the success listener. Any other code is logged and passed to failListener with
     * the server message. A null response calls neither listener.
     */
    private static void handleAddTextAnswerResponse(BizResultListener<String> successListener, String messageId,
                                                    BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        if (jsonRestResponse != null) {
            if (jsonRestResponse.code() == 0) {
                successListener.callback(messageId);
            } else {
                Log.e(TAG, jsonRestResponse.toString());
                failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
            }
        }
    }

    private static void handleAddTextAnswerFailure(BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    private static void handleAddImgAnswerResponse(BizResultListener<String> successListener, String messageId,
                                                   BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        if (jsonRestResponse != null) {
            if (jsonRestResponse.code() == 0) {
                successListener.callback(messageId);
            } else {
                Log.e(TAG, jsonRestResponse.toString());
                failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
            }
        }
    }

    private static void handleAddImgAnswerFailure(BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Passing pageNum null marks a full-list request: it is the only kind whose response can
     * overwrite the ALL_ANSWER cache. Null page fields are left out of the request, not sent as
     * empty.
     */
    public void listEssenceBoardData(long companyId, Long subjectId,
                                     Integer pageNum, Integer pageSize,
                                     GetEssenceListSuccessListener successListener,
                                     BizFailListener failListener) {
        JsonRestRequest.RequestWrapper requestWrapper;
        requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/list")
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subjectId);

        if (pageNum != null) {
            requestWrapper.param("page_num", pageNum);
        }
        if (pageSize != null) {
            requestWrapper.param("page_size", pageSize);
        }


        // successOnMainThread(false) is set here, and the handler later posts the listener call
        // through runOnUIThread itself, after parsing and caching.
        requestWrapper
                .successOnMainThread(false)
                .success(response -> handleEssenceListResponse(pageNum, companyId, subjectId, successListener, response))
                .fail(jsonRestResponse -> handleEssenceListFailure(failListener, jsonRestResponse))
                .post();

    }

    /**
     * Same as the overload above, but it also sends an optional order param. Its response handler
     * applies the same caching rule, so an ordered unpaged result can replace the cached full
     * list.
     */
    public void listEssenceBoardData(long companyId, Long subjectId,
                                     Integer pageNum, Integer pageSize,
                                     Integer order,
                                     GetEssenceListSuccessListener successListener,
                                     BizFailListener failListener) {
        JsonRestRequest.RequestWrapper requestWrapper;
        requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/list")
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subjectId);

        if (pageNum != null) {
            requestWrapper.param("page_num", pageNum);
        }
        if (pageSize != null) {
            requestWrapper.param("page_size", pageSize);
        }

        if (order != null) {
            requestWrapper.param("order", order);
        }


        requestWrapper
                .successOnMainThread(false)
                .success(response -> handleOrderedEssenceListResponse(pageNum, companyId, subjectId, successListener, response))
                .fail(jsonRestResponse -> handleOrderedEssenceListFailure(failListener, jsonRestResponse))
                .post();

    }

    /**
     * Deletes by the answer's own id, which is the map value produced by buildAnswerMap, not by
     * subject id.
     */
    public void deleteAnswerOnBoard(long subjectAnswerId, BizIgnoreResultListener successListener, BizFailListener failListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/delete")
                .param("token", userService.getCurrentUserToken())
                .param("subject_answer_id", subjectAnswerId)
                .success(response -> handleDeleteAnswerResponse(successListener, failListener, response))
                .fail(jsonRestResponse -> handleDeleteAnswerFailure(failListener, jsonRestResponse))
                .post();
    }


    /**
     * Returns the summary saved by saveLatestAnswer, read under the same key format. Unlike
     * allBoardAnswersMapFromCache, it does not catch DAO exceptions.
     */
    public String getLatestAnswerCache(long companyId, Long subjectId) {
        return keyValueDao.get(LATEST_ANSWER_KEY_PREFIX + "_" + companyId + "_" + subjectId);
    }

    /**
     * Parses the raw JSON that handleEssenceListResponse cached for this company and subject.
     */
    public EssenceListResponse getAllEssenceBoardData(long companyId, Long subjectId) {
        String fromCache = keyValueDao.get(ALL_ANSWER_KEY_PREFIX + "_" + companyId + "_" + subjectId);
        return GsonUtil.gsonToBean(fromCache, EssenceListResponse.class);
    }

    /**
     * The int argument is sent under the param name "incre_id".
     */
    public void getReferenceAnswer(Long subjectId, int incr_id, GetReferenceAnswer getReferenceAnswer, BizFailListener failListener) {
        ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/get")
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subjectId)
                .param("incre_id", incr_id)
                .success(response -> handleReferenceAnswerResponse(getReferenceAnswer, response))
                .fail(jsonRestResponse -> handleReferenceAnswerFailure(failListener, jsonRestResponse))
                .post();
    }


    /**
     * Maps each item's parentId to its id. If two items share a parentId, the later one in list
     * order wins; for example [(p1,10),(p1,11)] gives {p1=11}. A null response gives
     * Collections.emptyMap().
     */
    @NonNull
    private Map<String, Long> buildAnswerMap(EssenceListResponse essenceListResponse) {
        Map<String, Long> answersMap;
        if (essenceListResponse == null) {
            answersMap = Collections.emptyMap();
        } else {
            answersMap = new HashMap<>();
            for (EssenceListResponse.EssenceAnswerItem essenceAnswerItem : essenceListResponse.getEssenceList()) {
                answersMap.put(essenceAnswerItem.getParentId(), essenceAnswerItem.getId());
            }
        }
        return answersMap;
    }


    /**
     * Builds "nickname:content" from the first list item only. For example, answerer "Ann" with
     * type 2 gives "Ann:[图片]". An empty or null list, or a null first item, gives "".
     */
    @Nullable
    private String buildLatestAnswerText(EssenceListResponse essenceListResponse) {
        String answerText = "";
        ArrayList<EssenceListResponse.EssenceAnswerItem> essenceList =
                essenceListResponse == null ? null : essenceListResponse.getEssenceList();
        if (essenceList != null && essenceList.size() > 0) {
            EssenceListResponse.EssenceAnswerItem essenceAnswerItem = essenceList.get(0);
            if (essenceAnswerItem != null) {
                // Any exception while reading the answerer's nickname, such as a missing answerer,
                // falls back to the bare content with no name prefix.
                try {
                    String answerer = essenceAnswerItem.getAnswerer().getNickName();
                    answerText = answerer + ":"
                            + (essenceAnswerItem.type == 2 ? "[图片]" : essenceAnswerItem.getContent());
                } catch (Exception e) {
                    answerText = essenceAnswerItem.getContent();
                }

            }
        }
        return answerText;
    }


    private void handleEssenceListFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Parses the raw response text into EssenceListResponse, then decides whether to cache it.
     */
    private void handleEssenceListResponse(Integer pageNum, long companyId, Long subjectId, GetEssenceListSuccessListener successListener, JsonRestResponse jsonRestResponse) {
        EssenceListResponse essenceListResponse = GsonUtil.gsonToBean(jsonRestResponse.toString(), EssenceListResponse.class);
        // The cache is written only for unpaged requests whose parsed createTime is positive. A
        // paged request never replaces the full list, and a response that fails to parse is not
        // stored.
        if (pageNum == null && essenceListResponse != null && essenceListResponse.getCreateTime() > 0) {
            keyValueDao.save(ALL_ANSWER_KEY_PREFIX + "_" + companyId + "_" + subjectId, jsonRestResponse.toString());
        }

        // The listener is posted through runOnUIThread even when parsing returned null, so callers
        // must accept a null response.
        HandlerThreadUtils.runOnUIThread(() -> dispatchEssenceList(successListener, essenceListResponse));
    }

    private static void dispatchEssenceList(GetEssenceListSuccessListener successListener, EssenceListResponse essenceListResponse) {
        successListener.callback(essenceListResponse);
    }


    private void handleOrderedEssenceListResponse(Integer pageNum, long companyId, Long subjectId, GetEssenceListSuccessListener successListener, JsonRestResponse jsonRestResponse) {
        EssenceListResponse essenceListResponse = GsonUtil.gsonToBean(jsonRestResponse.toString(), EssenceListResponse.class);
        if (pageNum == null && essenceListResponse != null && essenceListResponse.getCreateTime() > 0) {
            keyValueDao.save(ALL_ANSWER_KEY_PREFIX + "_" + companyId + "_" + subjectId, jsonRestResponse.toString());
        }

        HandlerThreadUtils.runOnUIThread(() -> dispatchOrderedEssenceList(successListener, essenceListResponse));
    }

    private static void handleOrderedEssenceListFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void dispatchOrderedEssenceList(GetEssenceListSuccessListener successListener, EssenceListResponse essenceListResponse) {
        successListener.callback(essenceListResponse);
    }

    /**
     * Runs on the IO pool from listAllBoardAnswers. An empty summary string is stored as is.
     */
    private void saveLatestAnswer(long companyId, Long subjectId, String answerText) {
        keyValueDao.save(LATEST_ANSWER_KEY_PREFIX + "_" + companyId + "_" + subjectId, answerText);
    }


    /**
     * Same rule as the add handlers: code 0 means success, anything else goes to failListener, and
     * a null response is dropped.
     */
    private static void handleDeleteAnswerResponse(BizIgnoreResultListener successListener, BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        if (jsonRestResponse != null) {
            if (jsonRestResponse.code() == 0) {
                successListener.callback();
            } else {
                Log.e(TAG, jsonRestResponse.toString());
                failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
            }
        }
    }

    private static void handleDeleteAnswerFailure(BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Reads only the "answer" field and never checks the response code, so the callback runs with
     * whatever gsonToBean returns, possibly null.
     */
    private static void handleReferenceAnswerResponse(GetReferenceAnswer getReferenceAnswer, JsonRestResponse response) {
        ReferenceAnswerObj referenceAnswerObj = GsonUtil.gsonToBean(response.optString("answer"), ReferenceAnswerObj.class);
        getReferenceAnswer.callback(referenceAnswerObj);
    }

    private static void handleReferenceAnswerFailure(BizFailListener failListener, JsonRestResponse jsonRestResponse) {
        failListener.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

}
