/*
 * Renders a chat message that carries an authorization card and picks the received or sent layout
 * in setData. It also wires taps and long presses on the card. A tap on a received card creates
 * the personal-card data source if needed, then uses subType to either request a temporary
 * authorization or look up the device id for the card's uuid. Both network paths show a loading
 * indicator, run on an io thread, return to the main thread and open the authorized-view screen
 * when the reply has code 0 and a non-empty device id. A tap on a sent card opens the detail
 * screen directly with the myid extra, and a long press opens a popup whose only extra action
 * deletes currentMsg.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.LookAuthXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.LookAuthedXzActivity;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.repository.api.PersonalCardApiDataSource;
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhbizlib.model.PowerDeviceAddPojo;
import zenmeto.com.xhbizlib.model.PowerDevicePidPojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class AuthXzMsgViewHolder extends AbstractMsgViewHolder {
    /**
     * Null until the first card tap. onDesktopClick creates it before either query method runs,
     * and those methods use it without a null check.
     */
    PersonalCardApiDataSource personalCardApi;
    View receiveItem;
    View receiveDesktopContainer;
    TextView receiveSubjectName;
    TextView receiveAuthDate;
    ImageView receiveIcon;
    TextView receiveSourceType;
    View sendItem;
    View sendDesktopContainer;
    TextView sendSubjectName;
    TextView sendAuthDate;
    ImageView sendIcon;
    TextView sendSourceType;
    ImageView multiChatFlagIcon2;
    /**
     * Set on every setData call. The popup menu and its delete action act on this message, so it
     * must be the one currently bound.
     */
    private AbstractIMMessage currentMsg;

    AuthXzMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        receiveItem = itemView.findViewById(R.id.receive_item);
        receiveDesktopContainer = itemView.findViewById(R.id.receive_desktop_container);
        receiveSubjectName = (TextView) itemView.findViewById(R.id.receive_subject_name);
        receiveAuthDate = (TextView) itemView.findViewById(R.id.receive_auth_date);
        receiveIcon = (ImageView) itemView.findViewById(R.id.receive_icon);
        receiveSourceType = (TextView) itemView.findViewById(R.id.receive_source_type);

        sendItem = itemView.findViewById(R.id.send_item);
        sendDesktopContainer = itemView.findViewById(R.id.send_desktop_container);
        sendSubjectName = (TextView) itemView.findViewById(R.id.send_subject_name);
        sendAuthDate = (TextView) itemView.findViewById(R.id.send_auth_date);
        sendIcon = (ImageView) itemView.findViewById(R.id.send_authzx_icon);
        sendSourceType = (TextView) itemView.findViewById(R.id.send_source_type);
        multiChatFlagIcon2 = itemView.findViewById(R.id.multi_chat_flag_icon);
    }

    /**
     * 申请临时授权
     */
    private void queryPdAuth(String uuid) {
        // The request body is the current user's token plus the card's uuid, the same shape as the
        // pid lookup below.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserService.getInstance().getCurrentUserToken());
        map.put("uuid", uuid);

        // Dismissed by exactly one of onPdAuthLoaded or onPdAuthError, whichever ends the stream.
        adapter.activity.showLoading("正在加载...");
        // Reads from the network only, writes no cache and has the enhancer's error toasts
        // enabled. onTerminateDetach drops references to this holder once the stream ends, so a
        // finished request does not keep the view reachable.
        Disposable disposable = RxRetrofitEnhancer.Builder.newBuilder(adapter.activity)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .load(personalCardApi.addPdAuth(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(this::onPdAuthLoaded, this::onPdAuthError);
        // Adding the subscription to the adapter's collection lets the adapter dispose pending
        // requests. When that collection is null the request runs untracked.
        if (adapter.disposables != null) {
            adapter.disposables.add(disposable);
        }
    }

    /**
     * 按uuid查询pid信息
     */
    private void queryPowerDevicePid(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserService.getInstance().getCurrentUserToken());
        map.put("uuid", uuid);

        adapter.activity.showLoading("正在加载...");
        Disposable disposable = RxRetrofitEnhancer.Builder.newBuilder(adapter.activity)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .load(personalCardApi.powerpidByuuid(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(this::onPidLoaded, this::onPidError);
        if (adapter.disposables != null) {
            adapter.disposables.add(disposable);
        }
    }

    /**
     * Success handler for the pid lookup. A reply is usable only when code is 0 and the device id
     * is non-empty, so code 0 with an empty id still ends in the server-error toast.
     */
    private void onPidLoaded(PowerDevicePidPojo powerDevicePidPojo) throws Exception {
        adapter.activity.dismissLoading();
        if ((powerDevicePidPojo.code == 0)
                && !TextUtils.isEmpty(powerDevicePidPojo.getPowerdeviceId())) {
            adapter.activity.startActivity(new Intent(adapter.activity, LookAuthedXzActivity.class)
                    .putExtra("id", powerDevicePidPojo.getPowerdeviceId()));
        } else {
            adapter.activity.showToastMsg("服务器异常，请稍后再试");
        }
    }

    /**
     * Toasts before dismissing, unlike the success path, but either way no loading indicator is
     * left showing.
     */
    private void onPidError(Throwable throwable) throws Exception {
        adapter.activity.showToastMsg("服务器异常，请稍后再试");
        adapter.activity.dismissLoading();
    }

    /**
     * Applies the same acceptance rule and destination as onPidLoaded to the
     * temporary-authorization reply.
     */
    private void onPdAuthLoaded(PowerDeviceAddPojo powerDeviceAddPojo) throws Exception {
        adapter.activity.dismissLoading();
        if ((powerDeviceAddPojo.code == 0)
                && !TextUtils.isEmpty(powerDeviceAddPojo.getPowerdeviceId())) {
            adapter.activity.startActivity(new Intent(adapter.activity, LookAuthedXzActivity.class)
                    .putExtra("id", powerDeviceAddPojo.getPowerdeviceId()));
        } else {
            adapter.activity.showToastMsg("服务器异常，请稍后再试");
        }
    }

    private void onPdAuthError(Throwable throwable) throws Exception {
        adapter.activity.showToastMsg("服务器异常，请稍后再试");
        adapter.activity.dismissLoading();
    }

    /**
     * Returns true in every case, so the long press is consumed even when the adapter limits long
     * clicks or is in multi-select mode and no menu appears. This keeps the tap listener from
     * firing after a long press.
     */
    private boolean onItemLongClick(boolean isMessageFromMe, View msgContainer) {
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (adapter.isMultiSelectMode()){
            return true;
        }
        showPopMenu(msgContainer,isMessageFromMe);
        return true;
    }


    /**
     * Routing depends only on pd_or_pid: the value 2 takes the temporary-authorization request,
     * and any other value, for example 1, takes the pid lookup.
     */
    private void onDesktopClick(int pd_or_pid, String uuid, View v) {
        if (null == personalCardApi) {
            this.personalCardApi = new PersonalCardDataSourceImpl();
        }
        if (pd_or_pid == 2) {
            //临时授权
            queryPdAuth(uuid);
        } else {
            //pid信息
            queryPowerDevicePid(uuid);
        }

    }

    /**
     * Used by the sent layout with the myid extra and makes no network call.
     */
    private void openAuthXzDetail(String id, View v) {
        adapter.activity.startActivity(new Intent(adapter.activity, LookAuthXzActivity.class).putExtra("id", id));
    }

    /**
     * Only FUNCTION_DELETE is handled, and it deletes currentMsg through the adapter at once, with
     * no confirmation step.
     */
    private void onPopFunction(MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMsg);
                break;
        }
    }

    private View.OnLongClickListener createLongClickListener(boolean isMessageFromMe){
        return v -> onItemLongClick(isMessageFromMe,v);
    }

    /**
     * The helper is stored on the adapter, replacing any earlier one, and is built with
     * currentMsg, so the popup reflects the message bound at the time of the long press. Delete is
     * offered only when the message reports that it can be deleted.
     */
    private void showPopMenu(View v, boolean isMessageFromMe) {
        this.adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter.activity, adapter, v, this.currentMsg);
        ArrayList<MsgPopExtraFunction> extraFunctions = new ArrayList<>();
        if (currentMsg.canDelete()) {
            extraFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        this.adapter.longClickPopHelper.preInitFunction(extraFunctions);
        this.adapter.longClickPopHelper.setMItemClickListener(this::onPopFunction);
        this.adapter.longClickPopHelper.show(v, isMessageFromMe);
    }


    @Override
    public void setData(AbstractIMMessage message) {
        super.setData(message);
        this.currentMsg = message;
        // Assumes the content is IMTextContent. Null content returns before any view or listener
        // is updated.
        IMTextContent content = (IMTextContent) message.getContent();
        if (null == content) {
            return;
        }
        // id feeds the received card's tap and myid the sent card's tap, while subType chooses
        // which request the received card makes.
        String id = content.getStringExtra("id");
        String myid = content.getStringExtra("myid");
        String subject = content.getStringExtra("subject");
        content.getStringExtra("authUser");
        String authTime = content.getStringExtra("authTime");
        int subType = content.optInt("subType");
        // A message counts as received only when it is on the left and the adapter does not treat
        // it as sent by the current user. Everything else, including left messages sent by self,
        // uses the sent layout.
        if (message.isLeftMsg() && !adapter.isSelfSendMessage(message)) {
            adapter.showTargetAvatar(message,itemView, targetAvatar);
            sendItem.setVisibility(View.GONE);
            receiveItem.setVisibility(View.VISIBLE);
            // Listeners are reassigned on every bind, so a recycled holder's lambdas capture this
            // message's subType and id rather than an earlier one's.
            receiveDesktopContainer.setOnLongClickListener(createLongClickListener(false));

            receiveSubjectName.setText(subject);
            // The auth time is shown inside a formatted string resource, not as raw text.
            receiveAuthDate.setText(adapter.activity.getString(R.string.desktop_share_until1, authTime));
            Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_auth_pd()).into(receiveIcon);

            receiveDesktopContainer.setOnClickListener(v -> onDesktopClick(subType, id, v));
        } else {


            receiveItem.setVisibility(View.GONE);
            sendItem.setVisibility(View.VISIBLE);
            // Send status and the multi-chat flag are updated only for the sent layout.
            bindSendStatus(message);
            updateMultiChatVisibility(message,adapter.activity.m2oChatRoom,multiChatFlagIcon2);
			sendSubjectName.setText(subject);
            sendAuthDate.setText(adapter.activity.getString(R.string.desktop_share_until1, authTime));
            Glide.with(adapter.activity).load(adapter.skinEntity.getListCloudAccountTheme().getChat_List_auth_pd()).into(sendIcon);

            sendDesktopContainer.setOnLongClickListener(createLongClickListener(true));
            sendDesktopContainer.setOnClickListener(v -> openAuthXzDetail(myid, v));
        }

        // Runs for both layouts.
        adapter.setSelfAvatarListener(itemView, userAvatar, message);
    }
}
