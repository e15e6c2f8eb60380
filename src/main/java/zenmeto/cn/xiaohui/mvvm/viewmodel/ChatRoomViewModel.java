/*
 * Sends chat room invite and kick requests through a cached Retrofit model. Both success and
 * failure reach the caller's listener as the matching output bean.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomInviteInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomInviteOutputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomKickInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomKickOutputBean;
import zenmeto.cn.xiaohui.mvvm.model.ChatRoomModel;
import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;
import zenmeto.com.xhbizlib.network.RxThrowable;

public class ChatRoomViewModel extends BaseViewModel {
    /**
     * Created on first use from the chat server API current at that moment; the cached model keeps
     * that base URL until the field is reset.
     */
    public ChatRoomModel model;

    private ChatRoomModel getChatRoomModel() {
        if (model == null) {
            model = RetrofitServiceGenerator.Companion.create(ChatRoomModel.class, NetReqInitHelp.getInstance().chatServerApi.getCurrentChatServerApi());
        }
        return model;
    }

    public void invite(ChatRoomInviteInputBean chatRoomInviteInputBean,
                       ViewModelListener<ChatRoomInviteOutputBean> viewModelListener) {
        // Success and error both end in viewModelListener.onResult, so callers tell the outcomes
        // apart by the bean's code and message.
        toSubscribe(getChatRoomModel().invite(chatRoomInviteInputBean),
                t -> onInviteSuccess(viewModelListener, t),
                e -> onInviteError(viewModelListener, e));

    }

    public void kick(ChatRoomKickInputBean chatRoomKickInputBean,
                     ViewModelListener<ChatRoomKickOutputBean> viewModelListener) {
        toSubscribe(getChatRoomModel().kick(chatRoomKickInputBean),
                t -> onKickSuccess(viewModelListener, t),
                e -> onKickError(viewModelListener, e));

    }

    /**
     * The untyped success value is cast to the invite output bean.
     */
    private static void onInviteSuccess(ViewModelListener viewModelListener, Object t) throws Exception {
        viewModelListener.onResult((ChatRoomInviteOutputBean) t);
    }

    /**
     * The error is wrapped in an output bean with its message and the error code taken from
     * RxThrowable.
     */
    private static void onInviteError(ViewModelListener viewModelListener, Throwable e) throws Exception {
        ChatRoomInviteOutputBean chatRoomInviteOutputBean = new ChatRoomInviteOutputBean();
        chatRoomInviteOutputBean.message = e.getMessage();
        chatRoomInviteOutputBean.code = ((RxThrowable) e).getErrorCode();
        viewModelListener.onResult(chatRoomInviteOutputBean);
    }

    private static void onKickSuccess(ViewModelListener viewModelListener, Object t) throws Exception {
        viewModelListener.onResult((ChatRoomKickOutputBean) t);
    }

    /**
     * Same conversion as onInviteError, using the kick output bean.
     */
    private static void onKickError(ViewModelListener viewModelListener, Throwable e) throws Exception {
        ChatRoomKickOutputBean chatRoomKickOutputBean = new ChatRoomKickOutputBean();
        chatRoomKickOutputBean.message = e.getMessage();
        chatRoomKickOutputBean.code = ((RxThrowable) e).getErrorCode();
        viewModelListener.onResult(chatRoomKickOutputBean);
    }
}
