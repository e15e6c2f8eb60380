/*
 * Adapts a SortedList of Conversation objects to a RecyclerView: each conversation's runtime class
 * picks a view type, a layout and a view holder, and binding hands the conversation to the
 * matching holder. Holders receive showPop as their long-press or menu callback, and it opens a
 * popup for pinning, unpinning, marking read and deleting. Each pin change calls
 * UserTopListService off the main thread, then on success updates the local IMChatDataDao record
 * and the item's top flag and asks ConversationInterface to re-sort and refresh. setConList must
 * be called before any method that reads conversations, because it is the only place that list is
 * assigned.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TimingLogger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationInterface;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CobotConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.EmbedmentConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MailConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MultiMsgForwardConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.YesPMPAssistantConversation;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.helper.SwitchAccountLog;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.RobotFirstTipsComponent;
import zenmeto.cn.xiaohui.im.accountassociation.UserTopListService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

/**
 * Holders that receive the adapter reference read shared resources from it through the public
 * getters: the activity, the dp6 size, the CompositeDisposable, the ConversationInterface and the
 * itemClicked flag.
 */
public class ConversationListItemAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * getItemId; plainType is the fallback for conversations matching no other class.
     */
    public static final int associatedAccountType = 2;
    public static final int groupType = 1;
    public static final int coupleType = 0;
    public static final int plainType = 3;
    public static final int consulterType = 4;
    public static final int servantGroupType = 5;
    public static final int mailType = 6;
    public static final int multiMsgForwardType = 7;
    public static final int cobotType = 8;
    public static final int yesPmpAssistantType = 9;
    /**
     * Partial-bind payload; when present, onBindViewHolderSafe refreshes only the read state of
     * single-chat rows instead of rebinding the whole row.
     */
    public static final String refreshReadNumPayload = "refreshReadNum";
    private final ConversationInterface conversationInterface;
    /**
     * Six density-independent pixels, converted once in the constructor from the activity's
     * density; it is used as the guide highlight's corner radius and exposed to holders through
     * getDp6.
     */
    private final int dp6;
    private final Activity activity;
    /**
     * Used only by the delete path to remove a conversation and its message history.
     */
    private final CommonMessageService messageService = CommonMessageService.getInstance();
    private SortedList<Conversation> conversations;
    /**
     * Read by every pin and unpin success handler for the current IM user and chat server id;
     * setConList replaces it with the service's current user, so it follows account switches only
     * after the list is set again.
     */
    public User currentUser = UserService.getInstance().getCurrentUser();
    /**
     * Set once when the adapter is built. setConList refreshes currentUser but not this field.
     * The associated-account pin and unpin paths read currentUser instead.
     */
    private String currentImUser = currentUser.getImUser();
    private static final String logTag = "ConversationListItemAdapter";
    /**
     * Supplied by the caller, so clearing it from outside cancels the pin and unpin requests this
     * adapter adds.
     */
    private final CompositeDisposable disposables;
    private SwitchAccountListener switchAccountListener;
    /**
     * Shared click guard handed to holders through getItemClicked; refreshSkinAndColor sets it
     * back to false once the full UI refresh has run, whether or not the activity is still alive.
     */
    private final AtomicBoolean itemClicked = new AtomicBoolean(false);
    /**
     * The most recently shown guide, kept so that a new guide or the tip component's close action
     * can dismiss it.
     */
    private Guide guide;

    public ConversationListItemAdapter(Activity activity, CompositeDisposable disposables, ConversationInterface conversationInterface) {
        this.activity = activity;
        this.conversationInterface = conversationInterface;
        this.dp6 = DensityUtils.dp2px(activity, 6.0F);
        this.disposables = disposables;
    }

    /**
     * Callback for the tip component's close action; it does nothing when no guide has been
     * created yet.
     */
    private void dismissGuide(){
        if(guide != null) {
            guide.dismiss();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public int getColor(int colorRes) {
        return activity.getResources().getColor(colorRes);
    }

    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    public ConversationInterface getConversationInterface() {
        return conversationInterface;
    }

    public int getDp6() {
        return dp6;
    }

    /**
     * Returns the shared flag itself, not a copy of its value, so holders can set and test it
     * atomically.
     */
    public AtomicBoolean getItemClicked() {
        return itemClicked;
    }

    @Override
    public int getItemCount() {
        // Before setConList has run the list is null and the adapter reports no rows.
        if (conversations != null) {
            return conversations.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the view type alone: several types map to a fixed view resource id,
        // and the others, such as plainType and cobotType, defer to the superclass.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case associatedAccountType:
                return R.id.receipientname_conversation_list_domain;
            case groupType:
                return R.id.tv_receipientname_grouplist;
            case coupleType:
                return R.id.receipientname_conversation_item;
            case consulterType:
                return R.id.tv_receipientname_consulterlist;
            case servantGroupType:
                return R.id.tv_receipientname_servantgrouplist;
            case mailType:
                return R.id.receipientname_conversation_item_mail;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order and the first match wins, so a conversation that is
        // an instance of more than one of these classes takes the earliest type listed.
        Conversation conversation = conversations.get(position);
        if (conversation instanceof AssociatedAccountConversation) {
            return associatedAccountType;
        } else if (conversation instanceof GroupConversation) {
            return groupType;
        } else if (conversation instanceof ServantGroupConversation) {
            return servantGroupType;
        } else if (conversation instanceof CoupleConversation) {
            return coupleType;
        } else if (conversation instanceof UserConsulterConversation) {
            return consulterType;
        } else if (conversation instanceof MailConversation) {
            return mailType;
        } else if (conversation instanceof MultiMsgForwardConversation) {
            return multiMsgForwardType;
        } else if (conversation instanceof CobotConversation) {
            return cobotType;
        } else if (conversation instanceof YesPMPAssistantConversation) {
            return yesPmpAssistantType;
        }
        return plainType;
    }



    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }


    /**
     * The full conversation update runs first, and refreshSkinAndColor runs as its completion
     * callback with the same TimingLogger, so the timing splits follow one another in that order.
     */
    protected void updateUi(TimingLogger timings) {
        conversationInterface.updateConversationCompletely(() -> refreshSkinAndColor(timings));
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the row is fully rebound; with payloads, only refreshReadNumPayload on
        // a single-chat conversation in a CoupleChatViewHolder does anything, and any other
        // payload leaves the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolderSafe(holder, position);
        } else if (payloads.contains(refreshReadNumPayload)) {
            Conversation conversation = conversations.get(position);
            if (conversation instanceof CoupleConversation && holder instanceof CoupleChatViewHolder) {
                ((CoupleChatViewHolder) holder).updateReadState();
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The standard row layout is inflated for every view type, even the associated-account
        // type, which inflates and uses its own domain layout instead.
        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_conversation_list, parent,false);
        switch (viewType) {
            case associatedAccountType:
                View domainInflate = LayoutInflater.from(context).inflate(R.layout.item_conversation_list_domain, parent,false);
                return new AssociatedAccountViewHolder(domainInflate, this::showPop, this);
            case groupType:
                return new ChatGroupViewHolder(inflate,this::showPop, this);
            case coupleType:
                return new CoupleChatViewHolder(inflate,this::showPop, this);
            case consulterType:
                // The consulter and servant-group holders are built without the adapter reference,
                // so they cannot reach the shared getters.
                return new ConsulterViewHolder(inflate,this::showPop);
            case servantGroupType:
                return new ServantGroupViewHolder(inflate,this::showPop);
            case mailType:
                return new MailViewHolder(inflate,this::showPop, this);
            case multiMsgForwardType:
                return new MultiMsgForwardViewHolder(inflate,this::showPop, this);
            case cobotType:
                return new CobotViewHolder(inflate,this::showPop, this);
            case yesPmpAssistantType:
                return new YesPMPAssistantViewHolder(inflate,this::showPop, this);
            // plainType and any unknown type fall back to the single-chat holder, matching the
            // final fallback in the two-argument bind.
            default:
                return new CoupleChatViewHolder(inflate,this::showPop, this);
        }
    }

    /**
     * Filters the given list in place and then adopts it, so the caller's SortedList loses its
     * fill-assistant entries too.
     */
    public void setConList(SortedList<Conversation> conList) {
        if (conList != null && conList.size() > 0) {
            for (int i = 0; i < conList.size(); i++) {
                Conversation conversation = conList.get(i);
                if (AssistantUtils.isFillAssistant(conversation)) {
                    // Decrementing i after removeItemAt makes the loop test again the item that
                    // shifted into slot i. Example: with fill assistants at slots 0 and 1,
                    // removing slot 0 moves the second one into slot 0, i goes to -1 and back to
                    // 0, and that one is removed as well.
                    conList.removeItemAt(i--);
                }
            }
        }

        this.conversations = conList;
        // Refreshes the user that the pin handlers read, while currentImUser keeps the value from
        // construction.
        currentUser = UserService.getInstance().getCurrentUser();
    }


    public void setOnSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    /**
     * Shows a one-time highlight over the given view; once the guide is dismissed, the dismiss
     * listener records that the tip was shown, and later calls return here at once.
     */
    public void showGuideView(View view){
        if(UpdateService.getInstance().hasShowedAssistTips()){
            return;
        }
        // Dismisses any earlier guide before a new one is built, so that only one overlay is
        // showing at a time.
        if(guide != null){
            guide.dismiss();
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(dp6)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false);
        GuideBuilder.OnVisibilityChangedListener visibilityChangedListener = new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Recording the flag on dismiss rather than on show means a guide closed by any
                // route counts as seen.
                UpdateService.getInstance().cacheShowedAssistTips();
            }
        };
        builder.setOnVisibilityChangedListener(visibilityChangedListener);
        // The tip component's close action goes through dismissGuide, which dismisses whatever
        // guide is current when it fires.
        RobotFirstTipsComponent robotFirstTipsComponent = new RobotFirstTipsComponent(() -> dismissGuide());
        builder.addComponent(robotFirstTipsComponent);
        guide = builder.createGuide();
        guide.show(activity);
    }

    /**
     * Builds a fresh popup on each call; its content depends on the item's class, its top flag and
     * its unread state, and its position depends on where the anchor sits on screen.
     */
    public void showPop(Context context, View anchor, RecyclerView.ViewHolder viewHolder, Conversation item) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_convasation_deletelist, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The delete entry is hidden for the assistant identified by AssistantUtils and, just
        // below, for mail conversations.
        boolean xiaohuiAssistant = AssistantUtils.isXiaohuiAssistant(item);

        TextView delTv = view.findViewById(R.id.tv_delete);
        delTv.setVisibility(xiaohuiAssistant ? View.GONE : View.VISIBLE);
        TextView markReadTv = view.findViewById(R.id.tv_mark_as_readornot);
        View cancelTopTV = view.findViewById(R.id.tv_cancelTop);
        View setTopTV = view.findViewById(R.id.tv_setTop);
        if (item instanceof MailConversation) {
            delTv.setVisibility(View.GONE);
        }
        // Exactly one of the pin and unpin entries is shown, chosen by the item's current top
        // flag; each handler dismisses the popup before starting its request.
        if (item.isTop()){
            cancelTopTV.setVisibility(View.VISIBLE);
            cancelTopTV.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    popupWindow.dismiss();
                    // Top type codes sent to the service in this handler: 5 for associated
                    // accounts, keyed by the linked account's IM user; 1, 2, 3 or 4 for chats; 6
                    // for mail, keyed by emailId; and 7 for multi-message forwards, keyed by the
                    // current user's IM user.
                    if (item instanceof AssociatedAccountConversation){
                        String imUser = ((AssociatedAccountConversation) item).getUser().getImUser();
                        disposables.add(UserTopListService.getInstance().conversationDeleteTop(5, imUser).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aBoolean ->{
                                    if (aBoolean){
                                        // The local record, the item flag, the toast and the
                                        // re-sort all change only when the server answers true; a
                                        // false answer leaves everything as it was and shows the
                                        // failure toast.
                                        IMChatDataDao.getInstance().cancelTopForAssociateAccount(currentUser.getImUser(),imUser);
                                        item.setTop(false);
                                        conversationInterface.displayToast("已取消置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, false);
                                    } else {
                                        conversationInterface.displayToast("取消失败");
                                    }
                                }));
                    }else if (item instanceof CoupleConversation || item instanceof GroupConversation || item instanceof EmbedmentConversation || item instanceof UserConsulterConversation || item instanceof ServantGroupConversation ){
                        // Single chats whose target IM user name starts with an underscore use
                        // type 4, other single chats use 1, group, servant-group and consulter
                        // conversations use 2, and the remaining matched class,
                        // EmbedmentConversation, uses 3. Example: a target name of "_abc" gives 4.
                        int topType = 0;
                        if (item instanceof CoupleConversation) {
                            CoupleConversation coupleConversation = (CoupleConversation) item;
                            topType = coupleConversation.getTargetImUserName().startsWith("_") ? 4 : 1;
                        } else if (item instanceof GroupConversation || item instanceof ServantGroupConversation || item instanceof UserConsulterConversation) {
                            topType = 2;
                        } else {
                            topType = 3;
                        }
                        // The unpin request is keyed by getTargetAtDomain, and the local DAO
                        // update uses the same value together with the current chat server id.
                        disposables.add(UserTopListService.getInstance().conversationDeleteTop(topType, item.getTargetAtDomain()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        IMChatDataDao.getInstance().cancelTopForCurrentAccount(currentUser.getImUser(), item.getTargetAtDomain(), currentUser.getChatServerId());
                                        item.setTop(false);
                                        conversationInterface.displayToast("已取消置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, false);
                                    } else {
                                        conversationInterface.displayToast("取消失败");
                                    }
                                }));
                    }else if (item instanceof MailConversation){
                        MailConversation mailConversation = (MailConversation) item;
                        // Mail conversations are pinned by emailId, and the local change is
                        // written through markEmailTopOrNot rather than a pin table.
                        disposables.add(UserTopListService.getInstance().conversationDeleteTop(6, mailConversation.emailId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        String imUser = currentUser.getImUser();
                                        long chatServerId = currentUser.getChatServerId();
                                        IMChatDataDao.getInstance().markEmailTopOrNot(imUser, chatServerId, mailConversation.emailId, false);
                                        item.setTop(false);
                                        conversationInterface.displayToast("已取消置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, false);
                                    } else {
                                        conversationInterface.displayToast("取消失败");
                                    }
                                }));
                    }else if (item instanceof MultiMsgForwardConversation){
                        // This conversation is keyed on the current user's IM user name, which is
                        // captured before the request and reused in the DAO update.
                        String imUser = currentUser.getImUser();
                        disposables.add(UserTopListService.getInstance().conversationDeleteTop(7, imUser).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        long chatServerId = currentUser.getChatServerId();
                                        IMChatDataDao.getInstance().markMultiMsgForwardTopOrNot(imUser, chatServerId, false);
                                        item.setTop(false);
                                        conversationInterface.displayToast("已取消置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, false);
                                    } else {
                                        conversationInterface.displayToast("取消失败");
                                    }
                                }));
                    }else if (item instanceof YesPMPAssistantConversation) {
                        // The assistant conversation's pin state changes through its helper's
                        // success and failure callbacks instead of a returned stream, so nothing
                        // is added to the disposables here.
                        YesPMPAssistantInfoHelper.getInstance().updateYesPMPAssistantTopStatus(false,
                                () -> {
                                    item.setTop(false);
                                    conversationInterface.displayToast("已取消置顶");
                                    conversationInterface.setConversationTopAndRefresh(item, false);
                                },
                                (code, msg) -> {
                                    conversationInterface.displayToast("取消失败");
                                }
                        );
                    }else {
                        // Any other conversation class is only logged, and the popup has already
                        // been dismissed.
                        Log.e(logTag, "unknown conversation type " + item);
                    }
                }
            });
            setTopTV.setVisibility(View.GONE);
        } else {
            cancelTopTV.setVisibility(View.GONE);
            // The pin branches mirror the unpin branches with the same type codes and keys, except
            // that the chat branch sends getTargetImUserName to the service while the local DAO
            // update uses getTargetAtDomain.
            setTopTV.setVisibility(View.VISIBLE);
            setTopTV.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    popupWindow.dismiss();
                    // For the associated-account branch the local pin call is keyed by
                    // currentUser's IM user and not by the currentImUser field.
                    if (item instanceof AssociatedAccountConversation) {
                        String imUser = ((AssociatedAccountConversation) item).getUser().getImUser();
                        disposables.add(UserTopListService.getInstance().conversationAddTop(5, imUser).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        IMChatDataDao.getInstance().setTopForAssociateAccount(currentUser.getImUser(), imUser);
                                        item.setTop(true);
                                        conversationInterface.displayToast("已置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, true);
                                    } else {
                                        conversationInterface.displayToast("置顶失败");
                                    }
                                }));
                    } else if (item instanceof CoupleConversation || item instanceof GroupConversation || item instanceof EmbedmentConversation || item instanceof UserConsulterConversation || item instanceof ServantGroupConversation) {
                        int topType = 0;
                        if (item instanceof CoupleConversation) {
                            CoupleConversation coupleConversation = (CoupleConversation) item;
                            topType = coupleConversation.getTargetImUserName().startsWith("_") ? 4 : 1;
                        } else if (item instanceof GroupConversation || item instanceof ServantGroupConversation || item instanceof UserConsulterConversation) {
                            topType = 2;
                        } else {
                            topType = 3;
                        }
                        disposables.add(UserTopListService.getInstance().conversationAddTop(topType, item.getTargetImUserName()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        IMChatDataDao.getInstance().setTopForCurrentAccount(currentUser.getImUser(), item.getTargetAtDomain(), currentUser.getChatServerId());
                                        item.setTop(true);
                                        conversationInterface.displayToast("已置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, true);
                                    } else {
                                        conversationInterface.displayToast("置顶失败");
                                    }
                                }));
                    } else if (item instanceof MailConversation) {
                        MailConversation mailConversation = (MailConversation) item;
                        disposables.add(UserTopListService.getInstance().conversationAddTop(6, mailConversation.emailId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        String imUser = currentUser.getImUser();
                                        long chatServerId = currentUser.getChatServerId();
                                        IMChatDataDao.getInstance().markEmailTopOrNot(imUser, chatServerId, mailConversation.emailId, true);
                                        item.setTop(true);
                                        conversationInterface.displayToast("已置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, true);
                                    } else {
                                        conversationInterface.displayToast("置顶失败");
                                    }
                                }));
                    } else if (item instanceof MultiMsgForwardConversation) {
                        String imUser = currentUser.getImUser();
                        disposables.add(UserTopListService.getInstance().conversationAddTop(7, imUser).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        long chatServerId = currentUser.getChatServerId();
                                        IMChatDataDao.getInstance().markMultiMsgForwardTopOrNot(imUser, chatServerId, true);
                                        item.setTop(true);
                                        conversationInterface.displayToast("已置顶");
                                        conversationInterface.setConversationTopAndRefresh(item, true);
                                    } else {
                                        conversationInterface.displayToast("置顶失败");
                                    }
                                }));
                    } else if (item instanceof YesPMPAssistantConversation) {
                        YesPMPAssistantInfoHelper.getInstance().updateYesPMPAssistantTopStatus(true,
                                () -> {
                                    item.setTop(true);
                                    conversationInterface.displayToast("已置顶");
                                    conversationInterface.setConversationTopAndRefresh(item, true);
                                },
                                (code, msg) -> {
                                    conversationInterface.displayToast("置顶失败");
                                }
                        );
                    } else {
                        Log.e(logTag, "unknown conversation type " + item);
                    }
                }
            });
        }
        // The item is looked up in the live list so its view type can be taken from its position;
        // if it is no longer in the list, the mark-read entry keeps its layout defaults and gets
        // no listener.
        int index = conversations.indexOf(item);
        if (index >= 0) {
            int itemViewType = getItemViewType(index);
            // Mark-as-read is offered only for conversations with unread messages, and never for
            // associated accounts.
            boolean showMarkReadBtn = itemViewType != associatedAccountType && item.isHasUnread();
            markReadTv.setVisibility(showMarkReadBtn ?View.VISIBLE : View.GONE);
            markReadTv.setText(R.string.user_mark_as_read);
            markReadTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (item instanceof MailConversation) {
                        // Mail is marked through its emailId with the current unread flag passed
                        // in, and the completion callback is empty; other conversations are marked
                        // by their target domain.
                        ConversationService.getInstance().markEmailAsReadOrNot(item.isHasUnread(), ((MailConversation) item).emailId, () -> {

                        });
                    } else {
                        ConversationService.getInstance().setUnReadMessageByTargetDomain(item);
                    }
                    // The popup closes right after the request is issued, without waiting for it
                    // to finish.
                    popupWindow.dismiss();
                }
            });
        }
        // Delete first asks for confirmation; the actual removal happens in the dialog's positive
        // callback.
        delTv.setOnClickListener(it -> confirmDelete(popupWindow, view, item, it));
        // An empty background drawable together with outside touches lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        View contentView = popupWindow.getContentView();
        // Measuring with zero specs, which are UNSPECIFIED, gives the content's natural
        // wrap-content size before the popup is shown, so that it can be centred and offset.
        contentView.measure(0,0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        DisplayMetrics displayMetrics = anchor.getContext().getResources().getDisplayMetrics();
        // The threshold is scaledHeight/2, about 42.5% of the screen height. Example: heightPixels 2000 gives
        // scaledHeight = 1700, so the threshold is 850.
        int scaledHeight = (int) (displayMetrics.heightPixels * 0.85);
        // location[1] is the anchor's top edge in screen coordinates and is compared with the
        // threshold to choose the side.
        anchor.getLocationOnScreen(location);
        // Anchors in the lower part open the popup upward. Example: with popup height 200 and
        // anchor height 100, yoff is -(200+50) = -250 from the anchor's bottom, so the popup's
        // bottom edge lies on the anchor's vertical middle.
        if(location[1] > scaledHeight/2){
            // The x offset centres the popup on the anchor. Example: an anchor at screen x 0 with
            // width 1080 and a popup 300 wide gives 0+540-150 = 390.
            popupWindow.showAsDropDown(anchor, location[0]+anchor.getWidth()/2-width/2, (height+anchor.getHeight()/2)*-1);
        }else {
            // Anchors in the upper part open the popup downward with yoff -anchorHeight/2, so its
            // top edge lies on the anchor's vertical middle.
            popupWindow.showAsDropDown(anchor, location[0]+anchor.getWidth()/2-width/2, (anchor.getHeight())*-1/2);
        }
    }

    /**
     * Closes the popup, then asks for confirmation; only the positive button removes the
     * conversation, in a way that depends on its class.
     */
    private void confirmDelete(PopupWindow popupWindow, View view, Conversation item, View v) {
        popupWindow.dismiss();
        DialogAlertUtil.confirm(view.getContext(),R.string.deleteconvasation_title,view.getContext().getString( R.string.dialog_isdeleteconvasation),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Associated accounts are hidden through
                        // LatestAssociatedAccountConversation, and the multi-forward entry is
                        // deleted through the DAO; in both cases the row is removed from the list
                        // at once.
                        if(item instanceof AssociatedAccountConversation) {
                            AssociatedAccountConversation associatedAccountConversation = (AssociatedAccountConversation) item;
                            LatestAssociatedAccountConversation.getInstance().hideAccount(associatedAccountConversation);
                        } else if(item instanceof MultiMsgForwardConversation){
                            IMChatDataDao.getInstance().delMultiMsgForward();
                        }else {
                            // The assistant conversation is removed from the list only inside the
                            // helper's success callback, and the early return keeps the shared
                            // removal below from also running right away.
                            if (item instanceof YesPMPAssistantConversation) {
                                YesPMPAssistantInfoHelper.getInstance().deleteYesPMPAssistant(() -> {
                                    removeYesPmpConversation(item);
                                }, (code, msg) -> {
                                    showErrorToast(code,msg);
                                });
                                return;
                            }
                            // Other conversations have their stored data deleted on an IO thread
                            // while the row is removed from the list right away, without waiting
                            // for that work to finish.
                            ThreadPoolUtils.executeOnIo(()->{
                                deleteConversationAndHistory(item);
                            });
                        }
                        conversations.remove(item);
                        conversationInterface.refreshConversationList();
                    }

                    // Success path for the assistant deletion: clears its local record, then
                    // removes the row and refreshes the list.
                    private void removeYesPmpConversation(Conversation item) {
                        IMChatDataDao.getInstance().removeYesPMPAssistant();
                        conversations.remove(item);
                        conversationInterface.refreshConversationList();
                    }

                    // Deletes the conversation entry and its message history by target domain,
                    // then recomputes the badge count.
                    private void deleteConversationAndHistory(Conversation item) {
                        String targetDomain = item.getTargetAtDomain();
                        messageService.deleteSingleConversation(targetDomain);
                        messageService.deleteHistory(targetDomain);
                        ImNotificationHandler.getInstance().setRedBadgeMsgNum();
                    }

                    // Only the message is shown; the error code is not used.
                    private void showErrorToast(int code, String msg) {
                        ToastUtil.getInstance().showToast(msg);
                    }
                });
    }

    /**
     * Completion step of updateUi: records timing splits around the skin reload and, if the
     * activity is still alive, reloads the primary colour and dumps the timings.
     */
    private void refreshSkinAndColor(TimingLogger timings) {
        timings.addSplit("update ui");
        // The skin reload runs even when the activity has been destroyed; only the colour reload
        // and the timing dump are skipped.
        XiaohuiApp.getApp().reloadAllTabsSkin("zenmeto.xiaohui.main.conversation",false);
        SwitchAccountLog.i("reloadAllTabsSkin");
        timings.addSplit("reload skin");
        if (!activity.isDestroyed()) {
            conversationInterface.reloadPrimaryColor();
            SwitchAccountLog.i("reloadPrimaryColor");
            timings.addSplit("reloadPrimaryColor");
            timings.dumpToLog();
        } else {
            LogUtils.w(logTag, "activity is destroyed without loading dialog close.");
        }
        // Resetting the flag on both paths clears the click guard even when the activity is
        // already gone.
        itemClicked.set(false);
    }

    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, int position) {
        // Each conversation class is bound only to its own holder class; a mismatched pair falls
        // through to the single-chat holder if the holder is one, and otherwise nothing is bound
        // but the log line below.
        Conversation conversation = conversations.get(position);
        if (conversation instanceof GroupConversation && holder instanceof ChatGroupViewHolder) {
            ((ChatGroupViewHolder) holder).setData((GroupConversation) conversation);
        } else if (conversation instanceof ServantGroupConversation && holder instanceof ServantGroupViewHolder) {
            ((ServantGroupViewHolder) holder).setData((ServantGroupConversation) conversation);
        } else if (conversation instanceof CoupleConversation && holder instanceof CoupleChatViewHolder) {
            ((CoupleChatViewHolder) holder).setData(conversation);
        } else if (conversation instanceof UserConsulterConversation && holder instanceof ConsulterViewHolder) {
            ((ConsulterViewHolder) holder).setData((UserConsulterConversation) conversation);
        } else if (conversation instanceof AssociatedAccountConversation && holder instanceof AssociatedAccountViewHolder) {
            ((AssociatedAccountViewHolder) holder).setData((AssociatedAccountConversation) conversation);
        } else if (conversation instanceof MailConversation && holder instanceof MailViewHolder) {
            ((MailViewHolder) holder).setData((MailConversation) conversation);
        } else if (conversation instanceof MultiMsgForwardConversation && holder instanceof MultiMsgForwardViewHolder) {
            ((MultiMsgForwardViewHolder) holder).setData((MultiMsgForwardConversation) conversation);
        } else if (holder instanceof CoupleChatViewHolder) {
            // cobot, assistant and other conversations share the single-chat holder
            ((CoupleChatViewHolder) holder).setData(conversation);
        }
        // Logged on every full bind, including those from the payload overload when no payloads
        // are given.
        LogUtils.i(logTag, "onBindViewHolderSafe-" + position + "holder:" + holder);
    }


    /**
     * Callbacks for an account switch: progress, failure with a message and a flag telling whether
     * the dialog should be dismissed, and success. The adapter only stores the listener and
     * returns it through getSwitchAccountListener.
     */
    public interface SwitchAccountListener {
        void onSwitching();

        /**
         * isNeedDismissDialog tells the receiver whether the loading dialog should be closed along
         * with the error.
         */
        void onSwitchFail(String errorMsg, boolean isNeedDismissDialog);

        void onSwitchSuccess();
    }
}
