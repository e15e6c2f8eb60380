/*
 * Fetches and caches enterprise contacts: the flat friend list with a first-letter index, the
 * branch organization tree, single-user details, notice pictures and tokens for another chat
 * server. Callback methods (detailUser, listAllBranch, listOrganization) send ChatServerRequest
 * calls whose success and fail lambdas pass responses to private handlers and then to listeners.
 * The ByDomain methods and getUserTokenByDomain wrap similar requests in RxJava Observables, whose
 * emitters get either the parsed result or an RxThrowable. Data is kept in a KeyValueDao under
 * keys prefixed with the current user's chat server id and IM name, and a stored String hashCode
 * skips rewriting unchanged payloads. Each parseContactUsers call rebuilds the shared
 * indexBranchUserMap, so getIndexBranchUserMap shows whichever list was parsed last, whether it
 * came from the cache or the network.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.cof.ben.NoticeBoardUserImagePojo;
import zenmeto.cn.xiaohui.cof.constants.HttpConstants;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.AcrossDomainTokenResponse;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.network.RxThrowable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseContactService {
    private static final String TAG = "EnterpriseContactService";
    /**
     * Set on the first getInstance call and returned unchanged after that.
     */
    private static EnterpriseContactService instance;
    /**
     * Store named "enterprise_contact"; every key written below starts with getUserDaoPrefix, so
     * each user on each chat server has separate entries.
     */
    private final KeyValueDao keyValueDao = KeyValueDao.getDao("enterprise_contact");
    /**
     * The data, hashcode and view keys are joined to the prefix with "_" through buildDaoKey,
     * while the allcontact keys are appended with no separator: prefix "12_alice" gives
     * "12_alice_data" but "12_aliceallcontact".
     */
    private final String dataHashCodeKey = "data_hashcode";
    private final String dataKey = "data";
    private final String viewKey = "view";
    private final String allContactKey = "allcontact";
    private final String allContactHashCodeKey = "allcontact_hashcode";
    /**
     * Filled only by parseContactUsers; insertion order keeps index letters in the order they
     * first appear in the data, not in alphabetical order.
     */
    private final LinkedHashMap<String, ArrayList<BranchUser>> indexBranchUserMap = new LinkedHashMap<>();

    private EnterpriseContactService() {
    }

    private String getAllContactHashCodeKey() {
        return getUserDaoPrefix() + allContactHashCodeKey;
    }

    private String getAllContactKey() {
        return getUserDaoPrefix() + allContactKey;
    }

    /**
     * The subscriber itself is passed to requestNoticePictures and signalled directly from the
     * request callbacks, so each subscription sends a new request.
     */
    private Observable<NoticeBoardUserImagePojo> observeNoticePictures(String imUserName) {
        return Observable.unsafeCreate(observer -> requestNoticePictures(imUserName, observer));
    }

    /**
     * Walks up to the root and sets every ancestor's count to 1 rather than adding to it, so a
     * branch holding the current user is marked the same way however deep the user sits.
     */
    private void setParentsNotAbleCheckNum(BranchOrganization bu) {
        BranchOrganization parent = bu.getParent();
        if (parent != null) {
            parent.setNotAbleCheckNum(1);
            setParentsNotAbleCheckNum(parent);
        }
    }

    /**
     * Refreshes the stored contact first, then copies the response fields into a new BranchUser. A
     * response with "quit" true goes to the fail listener with code 116 and the server message
     * instead of a result. detailUser sets successOnMainThread(false), so both listeners run on
     * the request's callback thread.
     */
    private void handleUserDetailResponse(BizFailListener listener, EnterpriseContactService.JobUser successListener, JsonRestResponse jsonRestResponse) {
        updateContactFromResponse(jsonRestResponse);
        BranchUser branchUser = new BranchUser();
        jsonRestResponse.optString("");
        branchUser.setGrade(jsonRestResponse.optInt("grade"));
        branchUser.setName(jsonRestResponse.optString("name"));
        branchUser.setNickname(jsonRestResponse.optString("nick_name"));
        branchUser.setImUserName(jsonRestResponse.optString("im_user_name"));
        branchUser.setAvatarUrl(jsonRestResponse.optString("avatar_url"));
        branchUser.setManager(jsonRestResponse.optBoolean("is_manager"));
        branchUser.setSex(jsonRestResponse.optInt("sex"));
        branchUser.setMobilephone(jsonRestResponse.optString("mobile"));
        branchUser.setTelephone(jsonRestResponse.optString("telephone"));
        branchUser.setWechat(jsonRestResponse.optString("wechat"));
        branchUser.setEmail(jsonRestResponse.optString("email"));
        branchUser.setEmployeeNum(jsonRestResponse.optString("employee_num"));
        branchUser.setPosition(jsonRestResponse.optString("position"));
        // A missing "branchs" field gives an empty string, and splitting it yields a one-element
        // array holding "" rather than an empty array.
        branchUser.setBranches(jsonRestResponse.optString("branchs").split(","));
        // "tags" arrives as a JSON list encoded inside a string and is parsed separately.
        branchUser.setTags(GsonUtil.gsonToList(jsonRestResponse.optString("tags"), String.class));
        branchUser.setRemark(jsonRestResponse.optString("remark"));
        if (jsonRestResponse.optBoolean("quit")) {
            if (listener != null) {
                listener.callback(116, jsonRestResponse.message());
            }
        } else if (successListener != null) {
            successListener.callback(branchUser);
        }
    }

    /**
     * The only failure handling for detailUser: the message is shown as a toast, and the
     * BizFailListener given to detailUser is not called on a request failure.
     */
    private static void showFailToast(JsonRestResponse jsonRestResponse) {
        ToastUtils.showShort(jsonRestResponse.message());
    }

    /**
     * Parses the whole response body as the pojo; a null parse result becomes onError with a fixed
     * message instead of an item.
     */
    private static void onNoticePictureSuccess(Observer<? super NoticeBoardUserImagePojo> observer, JsonRestResponse response) {
        NoticeBoardUserImagePojo noticeBoardUserImagePojo = GsonUtil.gsonToBean(response.toString(), NoticeBoardUserImagePojo.class);
        if (noticeBoardUserImagePojo != null) {
            observer.onNext(noticeBoardUserImagePojo);
            observer.onComplete();
        } else {
            observer.onError(new Throwable("解析失败"));
        }
    }

    /**
     * The failure path tries the same parse and, if it produces an object, delivers it as a normal
     * result; only a body that does not parse becomes onError, carrying the server message.
     */
    private static void onNoticePictureFail(Observer<? super NoticeBoardUserImagePojo> observer, JsonRestResponse response) {
        NoticeBoardUserImagePojo pojo = GsonUtil.gsonToBean(response.toString(), NoticeBoardUserImagePojo.class);
        if (pojo != null) {
            observer.onNext(pojo);
            observer.onComplete();
        } else {
            observer.onError(new Throwable(response.message()));
        }
    }


    /**
     * Goes to the ENTERPRISE_CIRCLE_URL host rather than the default chat server. It needs a
     * current user for the header and a current chat server for companyId.
     */
    private static void requestNoticePictures(String id, Observer<? super NoticeBoardUserImagePojo> observer){
        ChatServerRequest.build(HttpConstants.ENTERPRISE_CIRCLE_URL)
                .url("api/announcement/getByPicture")
                .header("xiaohui", UserService.getInstance().getCurrentUser().getImUser())
                .param("companyId", ChatServerService.getInstance().getCurrentChatServer().getChatServerId())
                .param("userId", id)
                .success(jsonRestResponse -> onNoticePictureSuccess(observer, jsonRestResponse))
                .fail(jsonRestResponse -> onNoticePictureFail(observer, jsonRestResponse))
                .get();
    }


    /**
     * Emits the Gson-parsed body and completes; these callbacks run off the main thread, as
     * requestSwitchToken sets.
     */
    private static void onSwitchTokenSuccess(ObservableEmitter<? super AcrossDomainTokenResponse> emitter, JsonRestResponse response) {
        AcrossDomainTokenResponse acrossDomainTokenResponse = GsonUtils.fromJson(response.toString(), AcrossDomainTokenResponse.class);
        emitter.onNext(acrossDomainTokenResponse);
        emitter.onComplete();

    }

    /**
     * Keeps the server code and message in the RxThrowable so subscribers can branch on the code.
     */
    private static void onSwitchTokenFail(ObservableEmitter<? super AcrossDomainTokenResponse> emitter, JsonRestResponse response) {
        emitter.onError(new RxThrowable(response.code(), response.message(), null));
    }

    /**
     * An empty or null token ends the stream with error code -1 before any request is sent.
     * Otherwise the current token and chat server are sent along with the target chat server id.
     * Both callbacks stay off the main thread, so subscribers receive results there unless they
     * add observeOn.
     */
    private static void requestSwitchToken(long targetChatServerId, ObservableEmitter<? super AcrossDomainTokenResponse>  emitter) throws Exception{
        User user = UserService.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(user.getToken())){
            emitter.onError(new RxThrowable(-1, "user not login", null));
            return;
        }
        ChatServerRequest.build()
                .url("/business/user/switchToken")
                .param("token", user.getToken())
                .param("chatserverId", user.getChatServerId())
                .param("targetChatserverId", targetChatServerId)
                .param("platformType", 1)
                .success(jsonRestResponse -> onSwitchTokenSuccess(emitter, jsonRestResponse))
                .fail(jsonRestResponse -> onSwitchTokenFail(emitter, jsonRestResponse))
                .successOnMainThread(false).failOnMainThread(false).get();

    }

    /**
     * Tolerates a null listener, so the UI-thread post in onFriendListSuccess never needs its own
     * check.
     */
    private static void  notifyUserList(GetAllUserList successListener ,List<BranchUser> userList){
        if (successListener != null) {
            successListener.callback(userList);
        }
    }

    /**
     * When "data" is present it stores the contacts under the origin account, caches the raw array
     * (skipped if unchanged) and starts a remark sync. The user list is parsed on the request
     * thread either way, so a missing array still yields an empty list and a cleared index map.
     * Only the listener call is posted to the UI thread.
     */
    private void onFriendListSuccess(String origin, GetAllUserList successListener, JsonRestResponse response) {
        JSONArray jsonArray = response.optJSONArray("data");
        if (jsonArray != null) {
            HashMap<String, ContactImInfo> contactImInfoHashMap = parseContactsMap(jsonArray);
            updateContacts(origin, contactImInfoHashMap);
            saveAllContactData(jsonArray.toString());
            IMRemarkService.Companion.getInstance().syncUserRemarkData();
        }
        List<BranchUser> branchUserList = parseContactUsers(jsonArray);
        HandlerThreadUtils.runOnUIThread(()->notifyUserList(successListener, branchUserList));
    }

    /**
     * Calls the listener with no null check, so listAllBranch needs a non-null failListener.
     */
    private static void notifyListFailure(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Only parses: nothing is cached or written to the contact store here. parseContactUsers still
     * clears and refills the shared index map, so a list from another domain replaces the current
     * account's index.
     */
    private void onFriendListResponse(ObservableEmitter<? super List<BranchUser>> emitter, JsonRestResponse response) {
        List<BranchUser> branchUserList = parseContactUsers(response.optJSONArray("data"));
        emitter.onNext(branchUserList);
        emitter.onComplete();
    }

    private static void onFriendListFail(ObservableEmitter<? super List<BranchUser>> emitter, JsonRestResponse response) {
        emitter.onError(new RxThrowable(response.code(), response.message(), null));
    }

    /**
     * Uses the given host, token and chat server id instead of the current user's, which lets the
     * caller query another domain. An empty token gives error -1 with no request, and the
     * callbacks keep the request's default thread settings.
     */
    private void requestFriendList(String token, String ip, long chatserverId, ObservableEmitter<? super List<BranchUser>> emitter) throws Exception{
        if (TextUtils.isEmpty(token)) {
            emitter.onError(new RxThrowable(-1, "user not login", null));
            return;
        }
        ChatServerRequest.build(ip).url("/business/user/friend/list")
                .param("token", token)
                .param("chatserver_id", chatserverId)
                .success(jsonRestResponse -> this.onFriendListResponse(emitter, jsonRestResponse))
                .fail(jsonRestResponse -> onFriendListFail(emitter, jsonRestResponse))
                .get();
    }

    /**
     * The listener gets the tree before the raw JSON is saved. If "data" is missing, getRootBranch
     * returns an empty root, and the NullPointerException from data.toString() in
     * saveEnterpriseData is caught and logged, so nothing is saved.
     */
    private void onBranchResponse(JobBranch successListener, JsonRestResponse response) {
        JSONObject jsonObject = response.optJSONObject("data");
        if (successListener != null) {
            successListener.callback(this.getRootBranch(jsonObject), jsonObject);
        }
        this.saveEnterpriseData(jsonObject);
    }

    /**
     * A null listener means a failure is dropped silently.
     */
    private static void onBranchFail(BizFailListener failListener, JsonRestResponse response) {
        if (failListener != null) {
            failListener.callback(response.code(), response.message());
        }
    }

    /**
     * Same token check and error -1 as requestFriendList; the callbacks stay off the main thread,
     * so emissions arrive there.
     */
    private void requestBranchList(String token, String ip,long chatserverId, ObservableEmitter<? super BranchOrganization> emitter)throws Exception {
        UserService.getInstance();
        if (TextUtils.isEmpty(token)) {
            emitter.onError(new RxThrowable(-1, "user not login", null));
            return;
        }
        ChatServerRequest.build(ip).url("/business/user/branch/list")
                .param("token", token)
                .param("chatserver_id", chatserverId)
                .success(jsonRestResponse -> onBranchListResponse(emitter, jsonRestResponse))
                .fail(jsonRestResponse -> onBranchListFail(emitter, jsonRestResponse))
                .successOnMainThread(false).failOnMainThread(false).get();

    }

    /**
     * Emits the parsed tree only; unlike onBranchResponse, nothing is saved to the store.
     */
    private void onBranchListResponse(ObservableEmitter<? super BranchOrganization> emitter, JsonRestResponse response) {
        JSONObject jsonObject = response.optJSONObject("data");
        BranchOrganization branchOrganization = this.getRootBranch(jsonObject);
        emitter.onNext(branchOrganization);
        emitter.onComplete();
    }

    private static void onBranchListFail(ObservableEmitter<? super BranchOrganization> emitter, JsonRestResponse response) {
        emitter.onError(new RxThrowable(response.code(), response.message(), null));
    }

    /**
     * Depth-first, so users come out in tree order; a user reached through two branches appears
     * twice. A null root gives an empty list, and a branch with null children adds nothing. Each
     * leaf's firstLetter is overwritten with the pinyin first letter of its name. The cast relies
     * on parseBranchTree creating a BranchUser for every non-branch child.
     */
    private List<BranchUser> flattenBranchUsers(BranchOrganization branchOrganization) {
        List<BranchUser> branchUserList = new ArrayList<>();
        if (branchOrganization != null) {
            if (branchOrganization.isBranch()) {
                List<BranchOrganization> children = branchOrganization.getChildren();
                if (children != null) {
                    for (BranchOrganization bu : children) {
                        branchUserList.addAll(flattenBranchUsers(bu));
                    }
                }
            } else {
                BranchUser user = (BranchUser) branchOrganization;
                String firstLetter = OcPinYinUtil.getOnePinyinFirstCase(user.getName());
                user.setFirstLetter(firstLetter);
                branchUserList.add(user);
            }

        }
        return branchUserList;
    }

    /**
     * Fills the node from its JSON and recurses into children before returning, so a parent's
     * children list is complete once the call returns. Full paths: a root named "Co" keeps "Co",
     * its child "Sales" becomes "Co > Sales", and user "Ann" under it becomes "Co > Sales > Ann".
     */
    private void parseBranchTree(JSONObject jsonBranch, BranchOrganization branch, String currentUserImUserName) {
        if (jsonBranch != null && branch != null) {

            branch.setName(jsonBranch.optString("name"));
            branch.setNum(jsonBranch.optInt("num", 0));
            BranchOrganization parent = branch.getParent();
            if (parent != null) {
                branch.setFullpath(parent.getFullpath() + " > " + branch.getName());
            }

            if (branch.isBranch()) {
                // A branch with no "children" array keeps its children null, which
                // flattenBranchUsers treats as empty.
                JSONArray children = jsonBranch.optJSONArray("children");
                if (children != null) {
                    List<BranchOrganization> childrenList = new ArrayList<>();
                    branch.setChildren(childrenList);
                    for (int i = 0; i < children.length(); i++) {
                        // Every child must be a JSON object or the cast fails; a missing
                        // "isBranch" reads as false, so the child becomes a user.
                        JSONObject childBranch = (JSONObject) children.opt(i);
                        boolean isBranch = childBranch.optBoolean("isBranch");
                        BranchOrganization childBranchOrganization = isBranch ? new BranchOrganization() : new BranchUser();
                        childBranchOrganization.setBranch(isBranch);
                        childBranchOrganization.setParent(branch);
                        // Provisional value: the recursive call below replaces it with the
                        // parent's path plus the child's own name.
                        childBranchOrganization.setFullpath(branch.getFullpath() + " > " + branch.getName());
                        childrenList.add(childBranchOrganization);
                        this.parseBranchTree(childBranch, childBranchOrganization, currentUserImUserName);
                    }
                }
            } else if (parent != null) {
                BranchUser user = (BranchUser) branch;
                // branch holds only the direct parent's name, not the full path; nickname copies
                // the display name.
                user.setBranch(parent.getName());
                user.setAvatarUrl(jsonBranch.optString("avatar"));
                user.setImUserName(jsonBranch.optString("im_user_name"));
                user.setManager(jsonBranch.optBoolean("is_manager"));
                user.setUserId(jsonBranch.optString("user_id"));
                user.setNickname(branch.getName());
                user.setPosition(jsonBranch.optString("position"));
                user.setMobilephone(jsonBranch.optString("mobile"));

                // The current user can't be selected, nor can the branches containing them
                if (user.getImUserName().equals(currentUserImUserName)) {
                    user.setNotAbleCheck(true);
                    user.setNotAbleCheckNum(1);
                    // The user and each ancestor end up with a count of 1 and are flagged as not
                    // selectable.
                    this.setParentsNotAbleCheckNum(user);
                }
            }
        }
    }


    /**
     * Creates the one service on the first call; every later call returns that same object.
     */
    public static EnterpriseContactService getInstance() {
        if (instance == null) {
            instance = new EnterpriseContactService();
        }
        return instance;
    }

    private void updateContactFromResponse(JSONObject jsonObject) {
        String imUserNameAtDomain = jsonObject.optString("jg_im_uname") + "@im.example";
        ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().getUserAtDomain(), imUserNameAtDomain);
        if (contactInfo != null && !Objects.equals(contactInfo.getNickName(), jsonObject.optString("nick_name"))) {
            ContactImInfo newInfo = new ContactImInfo();
            newInfo.setName(jsonObject.optString("name"));
            newInfo.setMobile(jsonObject.optString("mobile"));
            newInfo.setEmail(jsonObject.optString("email"));
            newInfo.setNickName(jsonObject.optString("nick_name"));
            newInfo.setAvatar(jsonObject.optString("avatar_url"));
            newInfo.setJgImUsername(jsonObject.optString("jg_im_uname"));
            newInfo.setImUserNameAtDomain(jsonObject.optString("jg_im_uname") + "@im.example");
            newInfo.setWeChat(jsonObject.optString("wechat"));
            newInfo.setUserGrade(UserGrade.from(jsonObject.optInt("grade")));
            if (jsonObject.has("app_new")) {
                newInfo.setAppNew(jsonObject.optBoolean("app_new"));
            } else {
                newInfo.setAppNew(true);
            }

            newInfo.setAppVersion(jsonObject.optString("app_version"));
            newInfo.setFriendId(contactInfo.getFriendId());
            newInfo.setPosition(jsonObject.optString("position"));
            if (jsonObject.has("remark")) {
                newInfo.setRemark(jsonObject.optString("remark"));
            }
            if (jsonObject.has("nick_name_py")) {
                newInfo.setNickNamePy(jsonObject.optString("nick_name_py"));
            }
            IMContactsService.getInstance().updateContact(newInfo);
        }

    }

    /**
     * For example, prefix "12_alice" and key "view" give "12_alice_view".
     */
    private String buildDaoKey(String prefix, String key) {
        return prefix + "_" + key;
    }

    /**
     * Rebuilds the shared index map as a side effect. Null or empty input returns a new empty
     * ArrayList (callers cast it to one) and leaves the map empty. Every element
     * must be a JSON object, or the cast fails.
     */
    private List<BranchUser> parseContactUsers(JSONArray data) {
        // Used below to flag the current user as not selectable.
        String userName = UserService.getInstance().getCurrentUser().getImUser();
        indexBranchUserMap.clear();

        if (data == null || data.length() == 0) {
            return new ArrayList<>();
        }
        List<BranchUser> branchUserList = new ArrayList<>();

        for (int i = 0; i < data.length(); i++) {
            BranchUser user = new BranchUser();
            JSONObject opt = (JSONObject) data.opt(i);
            // A missing or non-numeric "id" gives friendId "0" but userId "" here.
            user.setFriendId(String.valueOf(opt.optLong("id")));
            user.setUserId(opt.optString("id"));
            user.setNickname(opt.optString("nick_name"));
            user.setName(opt.optString("nick_name"));
            user.setAvatarUrl(opt.optString("avatar"));
            user.setImUserName(opt.optString("jg_im_uname"));
            user.setJgImUsername(opt.optString("jg_im_uname"));
            user.setImUserNameAtDomain(opt.optString("jg_im_uname")+ "@im.example");
            user.setPosition(opt.optString("position"));
            user.setNickNamePy(opt.optString("nick_name_py"));
            user.setMobilephone(opt.optString("mobile"));
            String firstLetter = opt.optString("nick_name_letter");
            user.setNickNameLetter(firstLetter);
            // The first character of nick_name_letter in upper case is the group title, so "zhang"
            // becomes "Z" and "*" becomes "#". An empty letter gives the title "", which forms its
            // own group.
            String indexTitle = TextUtils.isEmpty(firstLetter) ? "" : ("" + firstLetter.toUpperCase().charAt(0));
            if ("*".equals(indexTitle)) {
                indexTitle = "#";
            }

            user.setFirstLetter(indexTitle);

            if (user.getImUserName().equals(userName)) {
                user.setNotAbleCheckNum(1);
                user.setNotAbleCheck(true);
            }
            branchUserList.add(user);
            // Users are appended to an existing group in data order; a new title opens a group at
            // the end of the map.
            if (indexBranchUserMap.containsKey(indexTitle) && indexBranchUserMap.get(indexTitle) != null) {
                ArrayList<BranchUser> userList = indexBranchUserMap.get(indexTitle);
                if (userList != null) {
                    userList.add(user);
                }
            } else {
                ArrayList<BranchUser> userList = new ArrayList<>();
                userList.add(user);
                indexBranchUserMap.put(indexTitle, userList);
            }
        }
        return branchUserList;
    }
    @Nullable
    private JSONArray getCachedContactArray() {
        String cached;
        if (keyValueDao.has(getAllContactKey())) {
            try {
                cached = keyValueDao.get(getAllContactKey());
                return new JSONArray(cached);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }else {
            return  null;
        }
    }

    private HashMap<String, ContactImInfo> parseContactsMap(JSONArray contacts) {
        HashMap<String, ContactImInfo> contactImInfoHashMap = new LinkedHashMap<>();
        try {
            int size = contacts.length();
            for (int i = 0; i < size; i++) {
                JSONObject opt = contacts.getJSONObject(i);
                ContactImInfo detailInfo = new ContactImInfo();
                detailInfo.setFriendId(String.valueOf(opt.optLong("id")));
                detailInfo.setName(opt.optString("name"));
                detailInfo.setNickName(opt.optString("nick_name"));
                detailInfo.setAvatar(opt.optString("avatar"));
                detailInfo.setStatus(opt.optInt("status"));
                if (opt.has("remark")) {
                    detailInfo.setRemark(opt.optString("remark"));
                }
                detailInfo.setMobile(opt.optString("mobile"));
                String imUserName = opt.optString("im_user_name");
                detailInfo.setJgImUsername(imUserName);
                detailInfo.setImUserNameAtDomain(imUserName + "@im.example");
                detailInfo.setUserGrade(UserGrade.from(opt.optInt("grade")));
                if (opt.has("app_new")) {
                    detailInfo.setAppNew(opt.optBoolean("app_new"));
                } else {
                    detailInfo.setAppNew(true);
                }

                detailInfo.setAppVersion(opt.optString("app_version"));
                detailInfo.setNickNameLetter(opt.optString("nick_name_letter"));
                detailInfo.setImUserName(opt.optString("im_user_name"));
                detailInfo.setImRoomId(opt.optLong("im_room_id"));
                detailInfo.setImRoomName(opt.optString("im_room_name"));
                detailInfo.setPosition(opt.optString("position"));
                if (opt.has("nick_name_py")) {
                    detailInfo.setNickNamePy(opt.optString("nick_name_py"));
                }
                contactImInfoHashMap.put(detailInfo.getImUserNameAtDomain(),detailInfo);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }
        return  contactImInfoHashMap;
    }

    /**
     * Chat server id 12 and IM user "alice" give "12_alice"; a current user must be set.
     */
    private String getUserDaoPrefix() {
        User currentUser = UserService.getInstance().getCurrentUser();
        return currentUser.getChatServerId() + "_" + currentUser.getImUser();
    }
 /**
  * Requests on the io scheduler and calls back on the main thread. Errors go to ignoreError, so
  * the callback hears only successful results.
  */
 Disposable subscribeNoticePictures(String imUserName, GetUserNoticePictureList getUserNoticePictureList){
        return   observeNoticePictures(imUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUserNoticePictureList::callback, EnterpriseContactService::ignoreError);
    }

    /**
     * Uses the default chat server host and the current user's token; on a failed request only a
     * toast is shown.
     */
    public void detailUser(String imUserName, EnterpriseContactService.JobUser successListener, BizFailListener failListener) {
        String currentUserToken = UserService.getInstance().getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/getuser").param("token", currentUserToken)
                .param("im_user_name", imUserName)
                .successOnMainThread(false)
                .success(jsonRestResponse -> this.handleUserDetailResponse(failListener, successListener, jsonRestResponse))
                .fail(EnterpriseContactService::showFailToast)
                .get();
    }

    /**
     * Also overwrites firstLetter on every user in the tree.
     */
    public List<BranchUser> getAllBranchUser(BranchOrganization root) {
        return this.flattenBranchUsers(root);
    }

    /**
     * Only a present and valid cache runs parseContactUsers, so a missing cache leaves the index
     * map as it was.
     */
    public List<BranchUser> getCacheAllContactList() {
        JSONArray cachedJSONArray = getCachedContactArray();
        if (cachedJSONArray == null) {
            return new ArrayList<>(); // ContactBookModel casts it to ArrayList
        }
        return parseContactUsers(cachedJSONArray);
    }

    /**
     * Depth-first over the raw branch JSON, adding non-branch nodes whose lower-cased name
     * contains key. Key is not lower-cased here, so "an" matches "Anna" but "An" matches nothing.
     * Matches are deduplicated by user_id, so a user listed in several branches is added once, and
     * of users with no user_id only the first is kept.
     */
    public void getSearchJsonObject(JSONObject json, String key, List<JSONObject> result) {
        if (!json.optBoolean("isBranch") && json.optString("name").toLowerCase().contains(key)) {
            for (JSONObject found : result) {
                if (found.optString("user_id").equals(json.optString("user_id"))) return;
            }
            result.add(json);
        }
        JSONArray children = json.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            if (child != null) getSearchJsonObject(child, key, result);
        }
    }

    @Nullable
    public String getEnterpriseContactDataFromDao() {

        String cached = null;
        try {
            cached = this.keyValueDao.get(this.buildDaoKey(getUserDaoPrefix(), dataKey));

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return cached;
    }

    @Nullable
    public String getEnterpriseContactViewFromDao() {
        String cached = null;
        try {
            cached = this.keyValueDao.get(this.buildDaoKey(getUserDaoPrefix(), viewKey));
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return cached;
    }

    /**
     * Returns the live map, not a copy; the next parseContactUsers call clears it in place.
     */
    public LinkedHashMap<String, ArrayList<BranchUser>> getIndexBranchUserMap() {
        return this.indexBranchUserMap;
    }

    /**
     * Never returns null: null JSON gives an empty root with default fields. The root's full path
     * is its own name, and the tree below it is built by parseBranchTree.
     */
    public BranchOrganization getRootBranch(JSONObject json) {
        BranchOrganization root = new BranchOrganization();
        if (json != null) {
            String currentUserImUserName = UserService.getInstance().getCurrentUser().getImUser();
            root.setBranch(json.optBoolean("isBranch"));
            root.setFullpath(json.optString("name"));
            this.parseBranchTree(json, root, currentUserImUserName);
        }

        return root;
    }


    /**
     * Cold: nothing is sent until subscription, and each subscription requests a new token.
     */
    public Observable<AcrossDomainTokenResponse> getUserTokenByDomain(long targetChatServerId){
        return Observable.create(emitter -> requestSwitchToken(targetChatServerId, emitter));
    }

    /**
     * Both listeners must be non-null. A non-empty cached list is delivered at once on the calling
     * thread, and the network result comes later on the UI thread, so successListener can run
     * twice. No chat server id is sent here, unlike requestFriendList.
     */
    public void listAllBranch(GetAllUserList successListener, BizFailListener failListener) {
        String token = UserService.getInstance().getCurrentUserToken();
        if (TextUtils.isEmpty(token)) {
            failListener.callback(-1, "user not login");

        } else {

            List<BranchUser> cachedBranchUser = getCacheAllContactList();
            if (cachedBranchUser != null && !cachedBranchUser.isEmpty()) {
                successListener.callback(cachedBranchUser);
            }
            String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
            ChatServerRequest.build().url("/business/user/friend/list")
                    .param("token", token)
                    .successOnMainThread(false)
                    .success(jsonRestResponse -> onFriendListSuccess(userAtDomain, successListener, jsonRestResponse))
                    .fail(jsonRestResponse -> notifyListFailure(failListener, jsonRestResponse))
                    .get();
        }
    }

    /**
     * Cold: arguments are captured and a new request is sent on each subscription.
     */
    public Observable<List<BranchUser>> listAllBranchByDomain(String host, long chatServerId, String token){
        return Observable.create(emitter -> this.requestFriendList(token, host, chatServerId, emitter));
    }

    /**
     * Reports -1 when there is no token and -2 for a public chat server, both without a request.
     * Otherwise the callbacks run off the main thread.
     */
    public void listOrganization(JobBranch successListener, BizFailListener failListener) {
        UserService instance = UserService.getInstance();
        String currentUserToken = instance.getCurrentUserToken();
        if (TextUtils.isEmpty(currentUserToken)) {
            if (failListener != null) {
                failListener.callback(-1, "user not login");
            }
        } else {
            if (instance.getCurrentUser().isPublic()) {
                if (failListener != null) {
                    failListener.callback(-2, "you are in public chatserver");
                }
            } else {
                ChatServerRequest.build().url("/business/user/branch/list")
                        .param("token", currentUserToken)
                        .success(jsonRestResponse -> onBranchResponse(successListener, jsonRestResponse))
                        .fail(jsonRestResponse -> onBranchFail(failListener, jsonRestResponse))
                        .successOnMainThread(false).failOnMainThread(false).get();
            }
        }
    }

    /**
     * Cold, like listAllBranchByDomain; the tree is emitted but not saved.
     */
    public Observable<BranchOrganization> listOrganizationByDomain(String host, long chatServerId, String token){
        return Observable.create(emitter -> this.requestBranchList(token, host, chatServerId, emitter));
    }

    /**
     * The hash is compared first and a matching stored hash skips the write. The hash is saved
     * before the data.
     */
    public void saveAllContactData(String data) {
        int hashCode = data.hashCode();
        String key = getAllContactHashCodeKey();
        if (keyValueDao.has(key)) {
            int allContactHashCode = keyValueDao.getInt(key);
            if (hashCode == allContactHashCode) {
                return;
            }
        }
        keyValueDao.save(key, hashCode);
        keyValueDao.save(getAllContactKey(), data);
    }


    /**
     * Before saving, any old entry stored under the bare prefix is read; its view value, if there
     * is one, moves to the prefix_view key and the old entry is removed. Errors during this move
     * are ignored, so the old entry stays if reading or parsing fails.
     */
    public void saveEnterpriseData(JSONObject data) {
        // Move the view setting out of the old single-entry format, then drop that entry
        if (this.keyValueDao.has(this.getUserDaoPrefix())) {
            try {
                String cached = this.keyValueDao.get(this.getUserDaoPrefix());
                JSONObject json = new JSONObject(cached);
                if (json.has(this.viewKey)) {
                    String view = json.getString(this.viewKey);
                    this.keyValueDao.save(this.buildDaoKey(this.getUserDaoPrefix(), this.viewKey), view);
                }
                this.keyValueDao.remove(this.getUserDaoPrefix());
            } catch (Exception ignored) {
            }
        }

        // The stored hash is compared with the new content's hash; when they match, nothing is
        // written.
        String key = this.buildDaoKey(getUserDaoPrefix(), this.dataHashCodeKey);
        int hashCode = this.keyValueDao.getInt(key);

        try {
            String content = data.toString();
            int newHashcode = content.hashCode();
            if (newHashcode == hashCode) {
                return;
            }

            this.keyValueDao.save(key, newHashcode);
            this.keyValueDao.save(this.buildDaoKey(this.getUserDaoPrefix(), this.dataKey), content);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

    }

    /**
     * Overwrites the view entry that getEnterpriseContactViewFromDao reads back.
     */
    public void updateContactModeDao(String view) {
        this.keyValueDao.save(this.buildDaoKey(this.getUserDaoPrefix(), viewKey), view);
    }

    /**
     * Stores the map under the given account, which may differ from the current one.
     */
    public void updateContacts(String userAtDomain, final HashMap<String, ContactImInfo> contactsMap) {


        IMChatDataDao.getInstance().saveAllContacts(userAtDomain,contactsMap);

    }

    /**
     * Within listAllBranch this may be called twice: once with cached data and once with fresh
     * data.
     */
    public interface GetAllUserList {
        void callback(List<BranchUser> allUser);
    }


    public interface GetUserNoticePictureList{
        void  callback(NoticeBoardUserImagePojo noticeBoardUserImagePojo);
    }

    /**
     * Receives the built tree plus the raw JSON, which getSearchJsonObject can search.
     */
    public interface JobBranch {
        void callback(BranchOrganization root, JSONObject json);
    }

    public interface JobUser {
        void callback(BranchUser user);
    }

    /**
     * Drops every error so notice-picture failures reach no callback.
     */
    private static  void ignoreError(Throwable e) throws Exception {
    }
}
