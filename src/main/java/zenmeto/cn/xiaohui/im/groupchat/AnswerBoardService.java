/*
 * Wraps the chat server's subject-answer endpoints in a lazily created singleton. Each call builds
 * a request carrying the current user's token, posts it, and turns the reply into either a success
 * callback or a fail callback with code and message. Listing also writes to a local key-value
 * store: listBoardAnswerList saves the raw first-page reply, and listAllBoardAnswers builds on it
 * to save a one-line summary of the first answer and hand out an outer-id-to-id map. The cache
 * readers parse back only what those two methods stored under the same subject and peer key.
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

import zenmeto.cn.xiaohui.model.BoadAnsListResponseObj;
import zenmeto.cn.xiaohui.model.ReferenceAnswerObj;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class AnswerBoardService {

    private static String logTag = AnswerBoardService.class.getName();
    private UserService userService;
    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed service.
     */
    private static volatile AnswerBoardService instance;

    private KeyValueDao cacheDao;
    private String latestKeyPrefix;
    private String allKeyPrefix;

    /**
     * The token is not stored here; it is read from the user service each time a request is built,
     * so later token changes are picked up.
     */
    private AnswerBoardService() {
        userService = UserService.getInstance();
        cacheDao = KeyValueDao.getDao("answer");

        // Cache keys are built as prefix + "_" + subjectId + "_" + conversationPeerId. Because
        // each prefix already ends in an underscore, subject 12 and peer 34 give
        // "ALL_ANSWER__12_34", and a null peer id is written as "null".
        latestKeyPrefix = "LATEST_ANSWER_";
        allKeyPrefix = "ALL_ANSWER_";
    }


    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static AnswerBoardService getInstance() {
        if (null == instance) {
            synchronized (AnswerBoardService.class) {
                if (null == instance) {
                    instance = new AnswerBoardService();
                }
            }
        }
        return instance;
    }


    /**
     * 添加题库答案
     *
     * @param subject_id
     * @param outer_id
     * @param content
     */

    public void addAnswerToBoard(long subject_id, String outer_id, String content, BizIgnoreResultListener callback, BizFailListener fail) {

        // Text answer, sent as type 0. outer_id is added only when it is non-empty, so null and ""
        // both leave it out of the request.
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/add")
                .param("type", 0)
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subject_id)
                .param("content", content);
        if (!TextUtils.isEmpty(outer_id)) {
            requestWrapper.param("outer_id", outer_id);
        }

        // A null response calls neither listener. A non-zero code is logged and forwarded to fail,
        // and only code 0 counts as success.
        requestWrapper.success((response) -> {
            if (null != response) {

                if (0 == response.code()) {
                    callback.callback();
                } else {
                    Log.e(logTag, response.toString());
                    fail.callback(response.code(), response.message());
                }
            }
        }).fail((response) -> {
            fail.callback(response.code(), response.message());
        }).post();
    }

    /**
     * 添加题库答案
     *
     * @param subject_id
     * @param outer_id
     * @param img_url
     * @param thumUrl
     * @param callback
     * @param fail
     */
    public void addAnswerImgToBoard(long subject_id, String outer_id, String img_url, String thumUrl, BizIgnoreResultListener callback, BizFailListener fail) {

        // Image answer, sent as type 2 with both URLs and a fixed placeholder as its text content.
        // formatLatestAnswer shows the same placeholder for type 2 items.
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/add")
                .param("type", 2)
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subject_id)
                .param("content_thumb_url", thumUrl)
                .param("content", "[图片]")
                .param("content_url", img_url);
        if (!TextUtils.isEmpty(outer_id)) {
            requestWrapper.param("outer_id", outer_id);
        }


        requestWrapper.success((response) -> {
            if (null != response) {

                if (0 == response.code()) {
                    callback.callback();
                } else {
                    Log.e(logTag, response.toString());
                    fail.callback(response.code(), response.message());
                }
            }
        }).fail((response) -> {
            fail.callback(response.code(), response.message());
        }).post();
    }

    /**
     * 删除题库答案
     *
     * @param subject_ans_id
     */

    public void deleteAnswerOnBoard(long subject_ans_id, BizIgnoreResultListener callback, BizFailListener fail) {
        // Removes one answer by its own answer id, not by subject id. Outcome handling matches the
        // add calls, including silence on a null response.
        ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/delete")
                .param("token", userService.getCurrentUserToken())
                .param("subject_answer_id", subject_ans_id)
                .success((response) -> {
                    if (null != response) {
                        if (0 == response.code()) {
                            callback.callback();
                        } else {
                            Log.e(logTag, response.toString());
                            fail.callback(response.code(), response.message());
                        }
                    }
                })
                .fail((response) -> {
                    fail.callback(response.code(), response.message());
                }).post();
    }

    /**
     * Only non-null pageNum and pageSize are sent, so nulls leave paging to the server. The raw
     * reply is cached only when pageNum is null and the parsed reply has a positive created_at.
     * For example, fetching page 2 never overwrites the cache. A null parse result is still passed
     * to callback.
     */
    public void listBoardAnswerList(long subjectId, Long conversationPeerId, Integer pageNum, Integer pageSize, GetBoadAnsListSucListener callback, BizFailListener fail) {
        JsonRestRequest.RequestWrapper reqWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/list")
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", conversationPeerId);

        if (null != pageNum) {
            reqWrapper.param("page_num", pageNum);
        }

        if (null != pageSize) {
            reqWrapper.param("mPageSize", pageSize);
        }

        reqWrapper.success((response) -> {
            // Parsed from the same string that is cached, so the cache readers rebuild an
            // identical object from it.
            BoadAnsListResponseObj responseObj = GsonUtil.gsonToBean(response.toString(), BoadAnsListResponseObj.class);
            if (null == pageNum && null != responseObj && responseObj.getCreated_at() > 0) {
                //只缓存拉取的第一页
                cacheDao.save(allKeyPrefix + "_" + subjectId + "_" + conversationPeerId, response.toString());
            }
            callback.callback(responseObj);
        }).fail((response) -> {
            fail.callback(response.code(), response.message());
        }).post();
    }


    /**
     * 查询题库
     *
     * @param subject_id
     * @param answer_id
     */

    public void getReferenceAnswer(Long subject_id, int answer_id, GetReferenceAnswer callback, BizFailListener fail) {
        // Looks up one answer by subject id and incre_id. The success path parses only the reply's
        // "answer" field into a ReferenceAnswerObj.
        ChatServerRequest.build()
                .url("/business/user/chat/room/subject/answer/get")
                .param("token", userService.getCurrentUserToken())
                .param("subject_id", subject_id)
                .param("incre_id", answer_id)
                .success((response) -> {
                    callback.callback(GsonUtil.gsonToBean(response.optString("answer"), ReferenceAnswerObj.class));
                })
                .fail((response) -> {
                    fail.callback(response.code(), response.message());
                }).post();
    }


    /**
     * Always fetches the unpaged, cache-filling list because both page arguments are null. On
     * success, whatever formatLatestAnswer returns, null included, is saved. Then
     * latestAnswerCallback runs before allAnswersCallback. Failures go straight to fail.
     */
    public void listAllBoardAnswers(long subjectId, Long conversationPeerId, GetBoadAnsMapSucListener callback, BizFailListener fail) {
        listBoardAnswerList(subjectId, conversationPeerId, null, null, (responseObj) -> {
            String latestAnswer = formatLatestAnswer(responseObj);
            //缓存最新的一条回复
            cacheDao.save(latestKeyPrefix + "_" + subjectId + "_" + conversationPeerId, latestAnswer);
            callback.latestAnswerCallback(latestAnswer);
            callback.allAnswersCallback(toAnswerIdMap(responseObj));
        }, fail);
    }

    /**
     * Rebuilds the outer-id map from the cached first page. If parsing yields null, the result is
     * an empty map.
     */
    public Map<String, Long> allBoardAnswersMapFromCache(long subjectId, Long conversationPeerId) {
        BoadAnsListResponseObj responseObj = GsonUtil.gsonToBean(cacheDao.get(allKeyPrefix + "_" + subjectId + "_" + conversationPeerId), BoadAnsListResponseObj.class);
        return toAnswerIdMap(responseObj);
    }

    /**
     * Reads the same cached first page as above but returns the parsed object without mapping it.
     */
    public BoadAnsListResponseObj getAllBoardAnswersFromCache(long subjectId, Long conversationPeerId) {
        BoadAnsListResponseObj responseObj = GsonUtil.gsonToBean(cacheDao.get(allKeyPrefix + "_" + subjectId + "_" + conversationPeerId), BoadAnsListResponseObj.class);
        return responseObj;
    }


    /**
     * Builds "nick:content" from the first item of the answers list, using the image placeholder
     * instead of content when type is 2. Returns null for a null reply, a null or empty list, or a
     * null first item.
     */
    @Nullable
    private String formatLatestAnswer(BoadAnsListResponseObj responseObj) {
        ArrayList<BoadAnsListResponseObj.BoadAnsListItem> answerObjs = null == responseObj ? null : responseObj.getAnswers();
        if (null != answerObjs && answerObjs.size() > 0) {
            BoadAnsListResponseObj.BoadAnsListItem earliestAnswer = answerObjs.get(0);
            if (null != earliestAnswer) {
                String latestAnswer = null;
                // Any exception while reading the answerer, such as a null answerer, drops the
                // name prefix. The result then falls back to the content alone, without the image
                // placeholder.
                try {
                    String name = earliestAnswer.getAnswerer().getNick_name();
                    latestAnswer = name + ":" + (earliestAnswer.type == 2 ? "[图片]" : earliestAnswer.getContent());
                } catch (Exception e) {
                    latestAnswer = earliestAnswer.getContent();
                }
                return latestAnswer;
            }
        }

        return null;
    }

    /**
     * A null reply gives an immutable empty map. Otherwise a repeated outer_id keeps the id of the
     * later item in list order.
     */
    @NonNull
    private Map<String, Long> toAnswerIdMap(BoadAnsListResponseObj responseObj) {
        if (null == responseObj) {
            return Collections.emptyMap();
        }
        Map<String, Long> answerIdMap = new HashMap<>();
        for (BoadAnsListResponseObj.BoadAnsListItem item : responseObj.getAnswers()) {
            answerIdMap.put(item.getOuter_id(), item.getId());
        }
        return answerIdMap;
    }

    /**
     * Returns the summary saved by listAllBoardAnswers for this subject and peer pair.
     */
    public String getLatestAnswerCache(long subjectId, Long conversationPeerId) {
        return cacheDao.get(latestKeyPrefix + "_" + subjectId + "_" + conversationPeerId);
    }

    /**
     * Receives the parsed list reply, which can be null.
     */
    public interface GetBoadAnsListSucListener {
        void callback(BoadAnsListResponseObj responseObj);
    }

    public interface GetReferenceAnswer {
        void callback(ReferenceAnswerObj answerObj);
    }

    public interface GetBoadAnsMapSucListener {
        public void allAnswersCallback(Map<String, Long> ansIdMap);

        public void latestAnswerCallback(String latestAnswer);

    }

    public interface GetLatestAnswerListener {
        void callback(String answerObj);
    }
}
