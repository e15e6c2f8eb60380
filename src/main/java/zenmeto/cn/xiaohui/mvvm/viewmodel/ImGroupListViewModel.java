/*
 * Fetches the chat room list from the chat server API and returns it either through a LiveData
 * from LiveDataBus under "getChatRoomList" or through a ViewModelListener. The LiveData handlers
 * go through getChatRoomListData(), so the request works even if no observer has asked for the
 * LiveData yet. Errors become a ChatRoomListBean holding the message and RxThrowable code.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import zenmeto.cn.xiaohui.mvvm.Utils.LiveDataBus;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListBean;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListInputBean;
import zenmeto.cn.xiaohui.mvvm.model.ImGroupListModel;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;
import zenmeto.com.xhbizlib.network.RxThrowable;

public class ImGroupListViewModel extends BaseViewModel {

    public static final int pageSize = 20;
    private MutableLiveData<ChatRoomListBean> chatRoomListLiveData;


    public void getChatRoomList(ChatRoomListInputBean chatRoomListInputBean) {
        toSubscribe(getDevicesModel().getChatRoomList(chatRoomListInputBean), this::postChatRoomListResult, this::postChatRoomListError);
    }

    /**
     * Going through the getter creates the LiveData on demand, so a result arriving before any
     * observer is still posted.
     */
    private void postChatRoomListResult(Object jsonObject) throws Exception {
        getChatRoomListData().postValue((ChatRoomListBean) jsonObject);
    }

    /**
     * Built as ChatRoomListBean so the cast back from BasePojo succeeds; the RxThrowable cast
     * assumes every error reaching this handler has that type.
     */
    private void postChatRoomListError(Throwable e) throws Exception {
        BasePojo baseBean = new ChatRoomListBean();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        getChatRoomListData().postValue((ChatRoomListBean) baseBean);
    }

    public MutableLiveData<ChatRoomListBean> getChatRoomListData() {
        if (chatRoomListLiveData == null) {
            chatRoomListLiveData = LiveDataBus.getInstance().with("getChatRoomList", ChatRoomListBean.class);
        }
        return chatRoomListLiveData;
    }

    /**
     * The service is requested from createChatServerApi on each call; no base URL is passed here
     * and nothing is cached.
     */
    public ImGroupListModel getDevicesModel() {
        return RetrofitServiceGenerator.createChatServerApi(ImGroupListModel.class);
    }

    /**
     * Listener form; the LiveData is left untouched, and the listener sees a ChatRoomListBean on
     * success and failure alike.
     */
    public void getChatRoomList(ChatRoomListInputBean chatRoomListInputBean, ViewModelListener lister) {
        toSubscribe(getDevicesModel().getChatRoomList(chatRoomListInputBean),
                (jsonObject) -> notifyChatRoomListSuccess(lister, jsonObject),
                (e) -> notifyChatRoomListError(lister, e));
    }

    private static void notifyChatRoomListSuccess(ViewModelListener lister, Object jsonObject) throws Exception {
        lister.onResult((ChatRoomListBean) jsonObject);
    }

    private static void notifyChatRoomListError(ViewModelListener lister, Throwable e) throws Exception {
        ChatRoomListBean baseBean = new ChatRoomListBean();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        lister.onResult(baseBean);
    }
}
