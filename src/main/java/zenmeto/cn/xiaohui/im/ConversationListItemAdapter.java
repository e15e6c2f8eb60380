/*
 * Renders a conversation list for a RecyclerView from a SortedList passed in through setConList,
 * reading each row through ConversationInterface.getConversation and choosing a holder from the
 * conversation's runtime class. Group and associated-account holders open the popup built by
 * showPop on long press, and the other holders receive showPop as their
 * ConversationLongClickListener. The popup pins or unpins a conversation, marks it read or unread,
 * or deletes it, writing IMChatDataDao locally before calling the server and adding the RxJava
 * subscriptions to the caller's CompositeDisposable. Tapping an associated-account row switches
 * the logged-in account through UserApiService and CommonMessageService, with an AtomicBoolean so
 * only one switch runs at a time, and binding the robot row can show a guide overlay once.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TimingLogger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.im.accountassociation.LatestAssociatedAccountConversation;
import zenmeto.cn.xiaohui.im.accountassociation.UserTopListService;
import zenmeto.cn.xiaohui.im.bean.MailConversation;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.im.customerservice.ServantGroupConversation;
import zenmeto.cn.xiaohui.im.customerservice.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.main.ConversationInterface;
import zenmeto.cn.xiaohui.siv.ImageLoader;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.Alerts;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

/**
 * Holds no list of its own: getItemCount and every bind read the SortedList given to setConList.
 * Until setConList is called the count is zero and nothing is bound.
 */
public class ConversationListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so a new conversation kind needs a code, a creation branch and a bind
     * branch that agree on the holder class.
     */
    public static final int VIEW_TYPE_COUPLE_CHAT = 0;
    public static final int VIEW_TYPE_GROUP_CHAT = 1;
    public static final int VIEW_TYPE_ASSOCIATED_ACCOUNT = 2;
    public static final int VIEW_TYPE_DEFAULT = 3;
    public static final int VIEW_TYPE_CONSULTER = 4;
    public static final int VIEW_TYPE_SERVANT_GROUP = 5;
    public static final int VIEW_TYPE_MAIL = 6;
    private static String TAG = "ConversationListItemAdapter";
    private final Activity activity;
    /**
     * Corner radius in pixels, converted once from 6dp in the constructor; used for rounded
     * avatars and for the guide highlight around the robot icon.
     */
    private int cornerRadius;
    private View.OnClickListener itemClickListener;
    /**
     * Owned by the caller. The pin, unpin, group-avatar and mail-click subscriptions are added
     * here so the owner can dispose them together when the screen goes away.
     */
    private CompositeDisposable disposables;

    private CommonMessageService commonMessageService = CommonMessageService.getInstance();
    private GroupChatService groupChatService = GroupChatService.getInstance();
    private ChatServerService chatServerService = ChatServerService.getInstance();
    private ConversationInterface conversationInterface;
    private SortedList<Conversation> conversationList;
    /**
     * Taken from the ConversationInterface at construction. It is shown while an
     * associated-account switch runs and closed on each of its success and failure paths.
     */
    private LoadingDialog loadingDialog;
    /**
     * Shared by every AssociatedAccountViewHolder of this adapter. switchAccount sets it with
     * compareAndSet, and each of the switch's exit paths clears it; if a path skipped the reset,
     * later taps on associated accounts would be ignored.
     */
    private AtomicBoolean accountSwitching = new AtomicBoolean(false);
    /**
     * The guide overlay currently shown, kept so a new showGuideView call or the tip component's
     * close action can dismiss it.
     */
    private Guide guide;

    /**
     * Resolves strings against the application context, so holders can use it without an Activity
     * reference.
     */
    public static String getString(int resId, Object... formatArgs) {
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }

    public int getColor(int colorId) {
        return activity.getResources().getColor(colorId);
    }

    /**
     * The loading dialog is fetched from conversationInterface right away, so
     * conversationInterface must be non-null and already able to supply the dialog when the
     * adapter is built.
     */
    public ConversationListItemAdapter(Activity activity, CompositeDisposable disposables, ConversationInterface conversationInterface) {
        this.activity = activity;
        this.conversationInterface = conversationInterface;
        this.loadingDialog = conversationInterface.getLoadingDialog();
        this.cornerRadius = DensityUtils.dp2px(activity, 6);
        this.disposables = disposables;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Several types share the listitem_conversation layout. The default label sits with
        // VIEW_TYPE_COUPLE_CHAT, so a code that no branch lists still gets a couple-chat holder
        // instead of leaving viewHolder unassigned.
        switch (viewType) {
            case VIEW_TYPE_COUPLE_CHAT:
            default:
                view = LayoutInflater.from(context).inflate(R.layout.listitem_conversation, parent, false);
                viewHolder = new CoupleChatViewHolder(view, this::showPop);
                break;
            case VIEW_TYPE_GROUP_CHAT:
                view = LayoutInflater.from(context).inflate(R.layout.item_chatgroup_conversation, parent, false);
                viewHolder = new ChatGroupViewHolder(view);
                break;
            case VIEW_TYPE_ASSOCIATED_ACCOUNT:
                view = LayoutInflater.from(context).inflate(R.layout.listitem_conversation, parent, false);
                viewHolder = new AssociatedAccountViewHolder(view);
                break;
            case VIEW_TYPE_DEFAULT:
                view = LayoutInflater.from(context).inflate(R.layout.listitem_conversation, parent, false);
                viewHolder = new CoupleChatViewHolder(view, this::showPop);
                break;
            case VIEW_TYPE_CONSULTER:
                view = LayoutInflater.from(context).inflate(R.layout.listitem_conversation, parent, false);
                viewHolder = new ConsulterViewHolder(view, this::showPop);
                break;
            case VIEW_TYPE_SERVANT_GROUP:
                view = LayoutInflater.from(context).inflate(R.layout.item_servant_group_conversation, parent, false);
                viewHolder = new ServantGroupViewHolder(this::showPop, view);
                break;
            case VIEW_TYPE_MAIL:
                view = LayoutInflater.from(context).inflate(R.layout.listitem_conversation, parent, false);
                viewHolder = new MailViewHolder(view, this::showPop);
                break;
        }
        return viewHolder;
    }

    /**
     * The instanceof checks run in this order and the first match wins, so a class that passes
     * more than one check gets the earlier type. Anything that matches none falls back to
     * VIEW_TYPE_DEFAULT, which binds through CoupleChatViewHolder.
     */
    public int getItemViewType(int position) {
        Conversation con = conversationInterface.getConversation(conversationList, position);
        if (con instanceof AssociatedAccountConversation) {
            return VIEW_TYPE_ASSOCIATED_ACCOUNT;
        } else if (con instanceof GroupConversation) {
            return VIEW_TYPE_GROUP_CHAT;
        } else if (con instanceof ServantGroupConversation) {
            return VIEW_TYPE_SERVANT_GROUP;
        } else if (con instanceof CoupleConversation) {
            return VIEW_TYPE_COUPLE_CHAT;
        } else if (con instanceof UserConsulterConversation) {
            return VIEW_TYPE_CONSULTER;
        } else if (con instanceof MailConversation) {
            return VIEW_TYPE_MAIL;
        }
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped while the hosting Activity is finishing or destroyed, which also
        // keeps the holders from starting Glide loads against a dead Activity.
        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            Activity activity1 = (Activity) context;
            if (activity1.isFinishing() || activity1.isDestroyed()) {
                return;
            }
        }
        // Guards against a stale position. For example, with 5 items a bind request for position 5
        // returns without touching the holder.
        if (position > getItemCount() - 1) {
            return;
        }
        Conversation conversation = conversationInterface.getConversation(conversationList, position);
        // Dispatches on the holder's own type rather than recomputing it, so each cast targets the
        // holder class that onCreateViewHolder built for that code.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_COUPLE_CHAT:
                ((CoupleChatViewHolder) holder).bind(conversation);
                break;
            case VIEW_TYPE_GROUP_CHAT:
                if (conversation instanceof GroupConversation) {
                    GroupConversation groupConversation = (GroupConversation) conversation;
                    ((ChatGroupViewHolder) holder).bind(groupConversation);
                } else if (conversation instanceof MailConversation) {
                    ((MailViewHolder) holder).bind((MailConversation) conversation);
                }
                break;
            case VIEW_TYPE_ASSOCIATED_ACCOUNT:
                ((AssociatedAccountViewHolder) holder).bind((AssociatedAccountConversation) conversation);
                break;
            case VIEW_TYPE_DEFAULT:
                ((CoupleChatViewHolder) holder).bind(conversation);
                break;
            case VIEW_TYPE_CONSULTER:
                ((ConsulterViewHolder) holder).setData(((UserConsulterConversation) conversation));
                break;
            case VIEW_TYPE_SERVANT_GROUP:
                ServantGroupConversation servantGroupConversation = (ServantGroupConversation) conversation;
                ((ServantGroupViewHolder) holder).setData(servantGroupConversation);
                break;
            case VIEW_TYPE_MAIL:
                ((MailViewHolder) holder).bind(((MailConversation) conversation));
                break;
        }
    }


    /**
     * Returns 0 while no list has been set, so the RecyclerView shows nothing until setConList is
     * called.
     */
    public int getItemCount() {
        if (conversationList != null) {
            return conversationList.size();
        } else {
            return 0;
        }
    }

    /**
     * A conversation whose target is the current user's own address is treated as the assistant
     * conversation. It gets the assistant title and icon, its delete item is hidden, and no delete
     * listener is attached.
     */
    private boolean isSelfConversation(Conversation conversation) {
        return Objects.equals(conversation.getTargetAtDomain(), UserService.getInstance().getCurrentUser().getUserAtDomain());
    }


    /**
     * True when the target is the user's robot address, or when the nickname equals the robot
     * title string and the target is the user's own address with a leading underscore. For a user
     * a@d, the second form matches target _a@d.
     */
    private boolean isRobotConversation(Conversation conversation) {
        return Objects.equals(conversation.getTargetAtDomain(), UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())
                || (getString(R.string.user_im_robot_title).equals(conversation.getTargetNickName()) && Objects.equals(conversation.getTargetAtDomain(), "_" + UserService.getInstance().getCurrentUser().getUserAtDomain()));
    }


    public void setConList(SortedList<Conversation> conList) {
        this.conversationList = conList;
    }

    /**
     * Builds a fresh PopupWindow on each call, so nothing carries over between long presses. Only
     * one pin action is wired, chosen from isTop, and delete visibility depends on the
     * conversation kind. The read toggle is wired only while the conversation is still in the
     * list. holder is used only by the delete confirmation, to find the row's position.
     */
    public void showPop(final Context mContext, final View parentView, final RecyclerView.ViewHolder holder, final Conversation conversation) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View popupView = layoutInflater.inflate(R.layout.pop_convasation_deletelist, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final boolean currentUserSelfConversation = isSelfConversation(conversation);
        final boolean currentUserRobotConversation = isRobotConversation(conversation);

        //删除Item
        TextView setItemAsReadOrNot = popupView
                .findViewById(R.id.tv_mark_as_readornot);
        TextView mTv_delItem = popupView
                .findViewById(R.id.tv_delconversationItem);
        // Self and robot conversations hide the delete item. Mail conversations are hidden as well
        // just below.
        mTv_delItem.setVisibility(currentUserSelfConversation || currentUserRobotConversation ? View.GONE : View.VISIBLE);
        //取消置顶
        View mTv_canceltop = popupView
                .findViewById(R.id.tv_cancelTop);
        //置顶
        View mTv_settop = popupView
                .findViewById(R.id.tv_setTop);
        // Mail rows never offer deletion, overriding the visibility set above.
        if (conversation instanceof MailConversation) {
            mTv_delItem.setVisibility(View.GONE);
        }
        // Only the action that matches the current isTop state is shown and given a listener; the
        // other view is hidden.
        if (conversation.isTop()) {
            mTv_canceltop.setVisibility(View.VISIBLE);
            mTv_canceltop.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    // The popup is dismissed before any work starts, so it is gone while the local
                    // write and the request run.
                    popupWindow.dismiss();
                    if (conversation instanceof AssociatedAccountConversation) {
                        final String targetImUserName = ((AssociatedAccountConversation) conversation).getUser().getImUser();
                        // The local store is updated synchronously before the server request. The
                        // in-memory isTop flag and the row refresh change only in the success
                        // callback, so the subscription needs no error consumer for the list to
                        // keep its current state.
                        IMChatDataDao.getInstance().cancelTopForAssociateAccount(0, targetImUserName);
                        // Associated accounts are sent with type code 5 and keyed by the
                        // associated user's IM name.
                        disposables.add(UserTopListService.getInstance().conversationDeleteTop(5, targetImUserName)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    this.onUnpinAssociated(conversation, result);
                                }));
                    } else {
                        if (conversation instanceof CoupleConversation ||
                                conversation instanceof GroupConversation ||
                                conversation instanceof EmbedmentConversation ||
                                conversation instanceof UserConsulterConversation ||
                                conversation instanceof ServantGroupConversation) {
                            // The type code comes from the conversation class. Couple chats get 1,
                            // or 4 when the target IM name starts with an underscore. Group,
                            // servant-group and consulter conversations get 2. The remaining class
                            // in the check above, EmbedmentConversation, keeps the default 3.
                            int type = 3;
                            if (conversation instanceof CoupleConversation) {
                                if (conversation.getTargetImUserName().startsWith("_")) {
                                    type = 4;
                                } else {
                                    type = 1;
                                }
                            } else if (conversation instanceof GroupConversation || conversation instanceof ServantGroupConversation
                                    || conversation instanceof UserConsulterConversation) {
                                type = 2;
                            }
                            // The local unpin is keyed by the current IM user, the target address
                            // and the current chat server id from ChatServerService.
                            IMChatDataDao.getInstance().cancelTopForCurrentAccount(UserService.getInstance().getCurrentUser().getImUser(), conversation.getTargetAtDomain(),
                                    ChatServerService.getInstance().getCurrentChatServerId());
                            // The server unpin is keyed by the target address alone, unlike the
                            // pin call below, which also sends the target IM name.
                            disposables.add(UserTopListService.getInstance().conversationDeleteTop(type, conversation.getTargetAtDomain())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        this.onUnpinCurrent(conversation, result);
                                    }));
                        } else if (conversation instanceof MailConversation) {
                            // Mail conversations are keyed by emailId. Locally the flag is cleared
                            // through markEmailTopOrNot with false, using the chat server id
                            // stored on the current user, and the server call uses type code 6.
                            final MailConversation mailConversation = (MailConversation) conversation;
                            final String imUser = UserService.getInstance().getCurrentUser()
                                    .getImUser();
                            final long chatServerId = UserService.getInstance().getCurrentUser()
                                    .getChatServerId();
                            IMChatDataDao.getInstance()
                                    .markEmailTopOrNot(
                                            imUser,
                                            chatServerId,
                                            mailConversation.emailId,
                                            false
                                    );
                            disposables.add(UserTopListService.getInstance().conversationDeleteTop(6, mailConversation.emailId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        onUnpinMail(conversation, result);
                                    }));
                        } else {
                            // A conversation outside every handled class changes nothing locally
                            // or on the server; the error is only logged.
                            Log.e(TAG, "unknown conversation type " + conversation);
                        }
                    }
                }

                // The three unpin success handlers do the same thing: clear isTop, show the toast,
                // and call refreshConversation with false. The Boolean result from the server is
                // not examined.
                private void onUnpinAssociated(Conversation conversation, Boolean result) throws Exception {
                    conversation.setTop(false);
                    conversationInterface.displayToast("已取消置顶");
                    conversationInterface.refreshConversation(conversation, false);
                }

                private void onUnpinCurrent(Conversation conversation, Boolean result) throws Exception {
                    conversation.setTop(false);
                    conversationInterface.displayToast("已取消置顶");
                    conversationInterface.refreshConversation(conversation, false);
                }

                private void onUnpinMail(Conversation conversation, Boolean result) throws Exception {
                    conversation.setTop(false);
                    conversationInterface.displayToast("已取消置顶");
                    conversationInterface.refreshConversation(conversation, false);
                }
            });
            // The pin item is hidden because the conversation is already pinned.
            mTv_settop.setVisibility(View.GONE);
        } else {
            mTv_canceltop.setVisibility(View.GONE);
            // An unpinned conversation offers only the pin action.
            mTv_settop.setVisibility(View.VISIBLE);
            mTv_settop.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    popupWindow.dismiss();
                    if (conversation instanceof AssociatedAccountConversation) {
                        final String targetImUserName = ((AssociatedAccountConversation) conversation).getUser().getImUser();
                        IMChatDataDao.getInstance().setTopForAssociateAccount(0, targetImUserName);
                        // Pinning an associated account passes the associated IM name as both
                        // identifiers to conversationAddTop, with type code 5 as in unpin.
                        disposables.add(UserTopListService.getInstance().conversationAddTop(5, targetImUserName, targetImUserName)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> this.onPinAssociated(conversation, result)));
                    } else {
                        if (conversation instanceof CoupleConversation ||
                                conversation instanceof GroupConversation ||
                                conversation instanceof EmbedmentConversation ||
                                conversation instanceof UserConsulterConversation ||
                                conversation instanceof ServantGroupConversation) {
                            int type = 3;
                            if (conversation instanceof CoupleConversation) {
                                if (conversation.getTargetImUserName().startsWith("_")) {
                                    type = 4;
                                } else {
                                    type = 1;
                                }
                            } else if (conversation instanceof GroupConversation || conversation instanceof ServantGroupConversation
                                    || conversation instanceof UserConsulterConversation) {
                                type = 2;
                            }
                            IMChatDataDao.getInstance().setTopForCurrentAccount(UserService.getInstance().getCurrentUser().getImUser(), conversation.getTargetAtDomain(),
                                    ChatServerService.getInstance().getCurrentChatServerId());
                            // Pin sends both the target IM name and the target address, with the
                            // same type code rule as unpin. For example, a couple chat with target
                            // _x sends type 4.
                            disposables.add(UserTopListService.getInstance().conversationAddTop(type, conversation.getTargetImUserName(), conversation.getTargetAtDomain())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        this.onPinCurrent(conversation, result);
                                    }));
                        } else if (conversation instanceof MailConversation) {
                            final MailConversation mailConversation = (MailConversation) conversation;
                            final String imUser = UserService.getInstance().getCurrentUser()
                                    .getImUser();
                            final long chatServerId = UserService.getInstance().getCurrentUser()
                                    .getChatServerId();
                            IMChatDataDao.getInstance()
                                    .markEmailTopOrNot(
                                            imUser,
                                            chatServerId,
                                            mailConversation.emailId,
                                            true
                                    );
                            // Mail pins pass emailId as both identifiers with type code 6, after
                            // the local flag is set with markEmailTopOrNot true.
                            disposables.add(UserTopListService.getInstance().conversationAddTop(6, mailConversation.emailId, mailConversation.emailId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        this.onPinMail(conversation, result);
                                    }));
                        } else {
                            Log.e(TAG, "unknown conversation type " + conversation);
                        }
                    }
                }

                // The pin success handlers mirror the unpin ones: set isTop, show the toast, and
                // call refreshConversation with true, without checking the result.
                private void onPinAssociated(Conversation conversation, Boolean result) throws Exception {
                    conversation.setTop(true);
                    conversationInterface.displayToast("已置顶");
                    conversationInterface.refreshConversation(conversation, true);
                }

                private void onPinCurrent(Conversation conversation, Boolean result) throws Exception {
                    conversation.setTop(true);
                    conversationInterface.displayToast("已置顶");
                    conversationInterface.refreshConversation(conversation, true);
                }

                private void onPinMail(Conversation conversation, Boolean result) throws Exception {
                    conversation.setTop(true);
                    conversationInterface.displayToast("已置顶");
                    conversationInterface.refreshConversation(conversation, true);
                }
            });
        }

        // A background drawable is set together with outside touchability so a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size before
        // it is shown. That size is used below to centre and place the popup.
        popupWindow.getContentView().measure(0, 0);
        int popWinWidth = popupWindow.getContentView().getMeasuredWidth();
        int popWinHeight = popupWindow.getContentView().getMeasuredHeight();
        int[] location = new int[2];
        int screenHeight = parentView.getContext().getResources().getDisplayMetrics().heightPixels;
        parentView.getLocationOnScreen(location);
        // The popup is placed above the row when the row's top lies below half of 85% of the
        // screen height. For example, on a 2000px screen the cut-off is 850px, so a row whose top
        // is at 1000px gets the popup above it.
        int safeHeight = (int) (screenHeight * 0.85);
        if (location[1] > safeHeight / 2) {
            // The x offset centres the popup on the row: a row at x 0 that is 1080px wide with a
            // 400px popup gives 540 - 200 = 340. The y offset moves it up from the anchor's
            // bottom. With a 300px popup and a 200px row, -(300 + 200 + 100) = -600, so the popup
            // ends 100px above the row's top.
            popupWindow.showAsDropDown(parentView, location[0] + parentView.getWidth() / 2 - popWinWidth / 2, (popWinHeight + parentView.getHeight() + parentView.getHeight() / 2) * -1);
        } else {
            popupWindow.showAsDropDown(parentView, location[0] + parentView.getWidth() / 2 - popWinWidth / 2, 0);
        }
        // indexOf returns a negative value once the conversation has left the list. The read
        // toggle then keeps the layout's visibility and gets no listener.
        int position = conversationList.indexOf(conversation);
        if (position >= 0) {
            // Associated-account rows never show the read toggle; getItemViewType is reused so the
            // rule follows the same class checks as the list.
            final boolean allowMarkReadStatus = getItemViewType(position) != VIEW_TYPE_ASSOCIATED_ACCOUNT;
            setItemAsReadOrNot.setVisibility(allowMarkReadStatus ? View.VISIBLE : View.GONE);
            // The label follows the current state: an unread conversation offers mark-as-read and
            // a read one offers mark-as-unread.
            setItemAsReadOrNot.setText(conversation.isHasUnread() ? R.string.user_mark_as_read : R.string.user_mark_as_unread);
            setItemAsReadOrNot.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    // Mail conversations pass isHasUnread as the new read state, so an unread mail
                    // is marked read and a read mail unread; the completion callback does nothing.
                    // Other kinds go through subscribeConversationRead with the conversation
                    // itself.
                    if (conversation instanceof MailConversation) {
                        ConversationService.getInstance()
                                .markEmailAsReadOrNot(
                                        conversation.isHasUnread(),
                                        ((MailConversation) conversation).emailId,
                                        () -> onMarkDone()
                                );
                    } else {
                        ConversationService.getInstance()
                                .subscribeConversationRead(conversation);
                    }
                    popupWindow.dismiss();
                }

                private void onMarkDone() {
                }
            });
        }
        // Self conversations get no delete listener at all. Robot and mail rows still get one, but
        // their delete item is hidden.
        if (!currentUserSelfConversation) {
            mTv_delItem.setOnClickListener(v -> {
                confirmDeleteConversation(popupWindow, popupView, conversation, holder, v);
            });
        }
    }

    /**
     * Dismisses the popup first and then asks for confirmation. Nothing is removed if the dialog
     * is declined.
     */
    private void confirmDeleteConversation(PopupWindow popupWindow, View popupView, Conversation conversation, RecyclerView.ViewHolder holder, View v) {
        popupWindow.dismiss();
        Alerts.confirm(popupView.getContext(), R.string.deleteconvasation_title, popupView.getContext().getString(R.string.dialog_isdeleteconvasation), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (conversation instanceof AssociatedAccountConversation) {
                    // Associated accounts are only hidden through
                    // LatestAssociatedAccountConversation; no local messages are deleted for them.
                    LatestAssociatedAccountConversation.getInstance().hideAccount(((AssociatedAccountConversation) conversation));
                } else {
                    // Other conversations are deleted from local storage on an IO thread, while
                    // the row is removed from the list at once on the main thread, so the UI does
                    // not wait for the deletion to finish.
                    ThreadPoolUtils.executeOnIo(() -> deleteLocalConversation(conversation));
                }
                // The position is read before removal so the range notification starts at the
                // removed row. For example, removing row 2 of 6 leaves 5 items and notifies
                // positions 2 to 4, which is 3 items.
                int position = holder.getAdapterPosition();
                conversationList.remove(conversation);
                notifyItemRangeChanged(position, getItemCount() - position);
            }

            private void deleteLocalConversation(Conversation conversation) {
                String conTarget = conversation.getTargetAtDomain();
                // Deletes the conversation entry, then its message history, then resets the badge
                // number through ImNotificationHandler; all of it runs off the main thread.
                commonMessageService.deleteSingleConversation(conTarget);
                commonMessageService.deleteHistory(conTarget);
                ImNotificationHandler.getInstance().setRedBadgeMsgNum();
            }
        });
    }


    //显示图解
    public void showGuideView(View target) {
        // The guide is shown at most once. The flag is written only in onDismiss, so a guide that
        // is never dismissed is offered again on the next call.
        if (UpdateService.getInstance().hasShowedAssistTips()) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        // Dims the screen with alpha 150 and outlines the target with the adapter's corner radius
        // and no extra padding; auto-dismiss lets a tap close it, which then fires onDismiss.
        builder.setTargetView(target)
                .setAlpha(150)
                .setHighTargetCorner(cornerRadius)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                UpdateService.getInstance().cacheShowedAssistTips();
            }
        });
        // The tip component gets dismissGuide as its close action. That method reads the guide
        // field when it is invoked, so it always closes the guide that is current at that moment.
        builder.addComponent(new RobotFirstTipsComponent(() -> dismissGuide()));
        // Any earlier guide is dismissed before the reference is replaced, so repeated binds of
        // the robot row do not stack overlays.
        if (guide != null) {
            guide.dismiss();
        }
        guide = builder.createGuide();
        guide.show(activity);
    }

    private void dismissGuide() {
        if (guide != null) {
            guide.dismiss();
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Used for couple chats, the default type and, through MailViewHolder, mail rows. The
     * assistant and robot conversations render through it too, with fixed titles or icons.
     */
    class CoupleChatViewHolder extends BaseCoupleViewHolder {

        public CoupleChatViewHolder(View itemView, ConversationLongClickListener conversationLongClickListener) {
            super(itemView, conversationLongClickListener);
        }

        /**
         * Sets the title, the pinned background and the shared fields through setCommonData, then
         * loads the icon. The assistant, robot and normal cases are checked in that order.
         */
        void bind(Conversation conversation) {
            //处理小会机器人的会话展示
            boolean isAssistant = isSelfConversation(conversation);
            conName.setText(isAssistant ? getString(R.string.xiaohui_assistant_conversation_title)
                    : conversation.getTitle());
            boolean isRobot = isRobotConversation(conversation);

            // Pinned conversations get the top background colour, and others the normal list
            // selector. Both branches set it, so a recycled holder never keeps the previous row's
            // background.
            if (conversation.isTop()) {
                liConversationItem.setBackground(XiaohuiApp.getApp().getResources().getDrawable(R.color.colorTopBackground));
            } else {
                liConversationItem.setBackground(XiaohuiApp.getApp().getResources().getDrawable(R.drawable.selector_main_item_list));
            }
            setOnItemClickListener(itemClickListener);
            super.setCommonData(conversation);
            // No image load is started once the Activity is destroyed, because Glide refuses loads
            // tied to a destroyed Activity. The text set above still applies.
            if (ConversationListItemAdapter.this.activity.isDestroyed()) {

            } else if (isAssistant) {
                // isUserHeadShape true keeps the image square, and false crops it to a circle. The
                // robot branch and the normal branch below follow the same rule.
                if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                    GlideApp.with(ConversationListItemAdapter.this.activity)
                            .load(R.drawable.xiaohui_assistant)
                            .placeholder(R.drawable.default_normal_avator)
                            .into(this.conIcon);
                } else {
                    GlideApp.with(ConversationListItemAdapter.this.activity)
                            .load(R.drawable.xiaohui_assistant)
                            .placeholder(R.drawable.default_normal_avator)
                            .circleCrop()
                            .into(this.conIcon);
                }
            } else if (isRobot) {
                if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                    GlideApp.with(ConversationListItemAdapter.this.activity)
                            .load(R.drawable.xiaohui_assistant)
                            .placeholder(R.drawable.default_normal_avator)
                            .into(this.conIcon);
                } else {
                    GlideApp.with(ConversationListItemAdapter.this.activity)
                            .load(R.drawable.xiaohui_assistant)
                            .placeholder(R.drawable.default_normal_avator)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.conIcon);
                }
                View target = this.conIcon;
                // post defers the guide until the current bind pass has finished, so showGuideView
                // receives the icon view after this method returns rather than during binding.
                target.post(() -> showGuide(target));
            } else {
                //单对单聊天情况
                //加载圆角图片
                if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                    // error covers a failed load, placeholder covers the time while loading, and
                    // fallback covers a null icon URL, all with the same default avatar.
                    GlideApp.with(this.conIcon.getContext())
                            .asBitmap()
                            .load(conversation.getIconUrl())
                            .error(R.drawable.default_avatar)
                            .placeholder(R.drawable.default_avatar)
                            .fallback(R.drawable.default_avatar)
                            .into(this.conIcon);
                } else {
                    // The circular variant loads a Bitmap into CircleBitmapTarget, which draws the
                    // result into conIcon instead of using a Glide transform.
                    GlideApp.with(this.conIcon.getContext())
                            .asBitmap()
                            .load(conversation.getIconUrl())
                            .error(R.drawable.default_avatar)
                            .placeholder(R.drawable.default_avatar)
                            .fallback(R.drawable.default_avatar)
                            .into(new CircleBitmapTarget(this.conIcon));
                }
            }
        }

        private void showGuide(View target) {
            showGuideView(target);
        }
    }

    /**
     * Binds group conversations. Rooms without a reference user, or with room type 5, show a
     * merged avatar built from up to nine member avatars; other rooms load a single icon URL and
     * may show the multi-chat flag.
     */
    class ChatGroupViewHolder extends BaseChatGroupViewHolder {
        @BindView(R.id.conversation_icon)
        SImageView conIcon;
        @BindView(R.id.multi_chat_flag_icon)
        ImageView mMultiChatIcon;

        WeakReference<Bitmap> cachedBitmap;

        /**
         * Configures the SImageView once per holder: error and loading images, a
         * WeChatLayoutManager for arranging merged avatars, and a border whose width comes from
         * DensityUtils.px2dp of 1.0, in colour color_d.
         */
        public ChatGroupViewHolder(View itemView) {
            super(itemView,true);
            conIcon.setErrPicResID(R.drawable.default_normal_avator)
                    .setLoadingResID(R.drawable.default_avatar)
                    .setLayoutManager(new WeChatLayoutManager(itemView.getContext()))
                    .setBorderWidth(DensityUtils.px2dp(activity, 1.0F))
                    .setBorderColor(activity.getResources().getColor(R.color.color_d));
        }

        /**
         * Decodes the default avatar at most once per holder while the bitmap stays reachable. The
         * WeakReference lets it be collected, and the next call then decodes it again.
         */
        private Bitmap loadDefaultAvatar(Context context) {
            if (cachedBitmap == null || cachedBitmap.get() == null) {
                cachedBitmap = new WeakReference<>(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
            }
            return cachedBitmap.get();
        }

        void bind(GroupConversation conversation) {
            super.setCommonData(conversation);
            // The long-click listener is replaced on every bind so the popup acts on the
            // conversation now shown, not one from a recycled row.
            itemView.setOnLongClickListener(view -> onConversationLongClick(conversation, view));
            // The chat room entity is looked up synchronously on the main thread for each bind.
            // Its type and member count decide which icon path runs.
            ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(UserService.getInstance().getCurrentUser().getUserAtDomain(), conversation.getTargetAtDomain());
            // A null reference user name, or room type 5, selects the merged avatar and always
            // hides the multi-chat flag.
            if (conversation.getRefImUserName() == null || (chatRoom != null && chatRoom.getRoomType() == 5)) {
                loadGroupIcon(conversation);
                mMultiChatIcon.setVisibility(View.GONE);
            } else {
                // The flag shows only with more than one member: 2 members show it, while 1
                // member, a null member list or a missing room hides it.
                if (chatRoom != null && chatRoom.getMembers() != null && chatRoom.getMembers().size() > 1) {
                    mMultiChatIcon.setVisibility(View.VISIBLE);
                } else {
                    mMultiChatIcon.setVisibility(View.GONE);
                }
                // A CustomViewTarget is used because SImageView takes images through setDrawable.
                // Placeholder, error and ready drawables all go through that method, so clearing
                // the target also resets the view.
                GlideApp.with(activity)
                        .load(conversation.getIconUrl())
                        .apply(UserService.getInstance().getCurrentUser().isUserHeadShape()
                                ? new RoundCornerOption(cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                                ImageView.ScaleType.CENTER_INSIDE)
                                : RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(new CustomViewTarget<SImageView, Drawable>(conIcon) {

                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                                getView().setDrawable(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                getView().setDrawable(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                getView().setDrawable(resource);
                            }
                        });
            }
        }

        private boolean onConversationLongClick(GroupConversation conversation, View view) {
            showPop(itemView.getContext(), itemView, ChatGroupViewHolder.this, conversation);
            return true;
        }

        private void loadGroupIcon(GroupConversation conversation) {
            final String ownerImUserName = UserService.getInstance().getCurrentUser().getUserAtDomain();
            final String targetAtDomain = conversation.getTargetAtDomain();
            // The merged-avatar cache is keyed by the room address and the view's current width
            // and height. A hit is shown directly with no background work.
            Bitmap avatar = ImageLoader.getInstance(activity).getBitmapFromCache(targetAtDomain, conIcon.getWidth(), conIcon.getHeight());

            if (avatar == null) {
                // The default avatar is shown at once so a recycled holder does not keep another
                // room's image while the member avatars load.
                conIcon.showBitmap(loadDefaultAvatar(activity));
                // unsafeCreate runs fetchFirstNineAvatars on an IO thread when subscribed, and the
                // result is delivered on the main thread. When no URLs are found the error
                // consumer only prints the stack trace, so the default avatar stays.
                disposables.add(Observable.<String[]>unsafeCreate(observer -> fetchFirstNineAvatars(ownerImUserName, targetAtDomain, observer))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ss -> showMergedAvatars(targetAtDomain, ss),
                                Throwable::printStackTrace));
            } else {
                conIcon.showBitmap(avatar);
            }
        }

        /**
         * Queries the database for the room's first nine member avatar URLs and logs how long the
         * query took. It emits one array on success, or an error for a null or empty result, and
         * never calls onComplete.
         */
        private void fetchFirstNineAvatars(String ownerImUserName, String targetAtDomain, Observer observer) {
            long start = System.currentTimeMillis();
            String[] phoUrl = IMChatDataDao.getInstance().getFirst9MembersAvatars(ownerImUserName,
                    targetAtDomain);
            long end = System.currentTimeMillis();
            Log.d(TAG, "九张图片地址从数据库获取耗时=" + (end - start));
            if (phoUrl != null && phoUrl.length > 0) {
                observer.onNext(phoUrl);
            } else {
                observer.onError(new NullPointerException("未有获取到图片地址异常"));
            }
        }

        /**
         * Hands the URLs to SImageView, keyed by the room address, through a supplier that returns
         * the already fetched array.
         */
        private void showMergedAvatars(String targetAtDomain, String[] ss) throws Exception {
            conIcon.loadMergedImage(targetAtDomain, () -> ss);
        }
    }

    /**
     * Reuses the couple-chat layout and bind, then replaces the preview text with the sender and
     * content, and shows unread state as a small dot instead of a count.
     */
    class MailViewHolder extends CoupleChatViewHolder {

        public MailViewHolder(View itemView, ConversationLongClickListener conversationLongClickListener) {
            super(itemView, conversationLongClickListener);
            // Shrinks the unread badge to a 10dp square so it reads as a dot rather than a number
            // bubble.
            ViewGroup.LayoutParams layoutParams = li_rednum.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(XiaohuiApp.getApp(), 10);
            layoutParams.height = layoutParams.width;
            li_rednum.setLayoutParams(layoutParams);
        }

        void bind(MailConversation conversation) {
            super.bind(conversation);
            // The preview is sender, a full-width colon, then the content, replacing whatever the
            // couple-chat bind put there.
            conContent.setText(conversation.sendFrom + "：" + conversation.content);
            if (conversation.isHasUnread()) {
                // The badge text is emptied so only the dot shows, whatever count the shared bind
                // wrote.
                unreadTip.setText("");
                li_rednum.setVisibility(View.VISIBLE);
            } else {
                li_rednum.setVisibility(View.GONE);
            }
        }

        /**
         * Opening a mail marks it read through ConversationService; the subscription is kept in
         * the adapter's disposables and its callback does nothing.
         */
        @Override
        protected void onConversationClick(Conversation conversation) {
            disposables.add(ConversationService.getInstance()
                    .markEmailAsReadOrNot(
                            true,
                            ((MailConversation) conversation).emailId,
                            () -> onReadMarked()
                    ));
        }

        private void onReadMarked() {
        }
    }

    /**
     * Binds an associated account row on the shared conversation layout. A tap switches the app to
     * that account and a long press opens the conversation popup.
     */
    class AssociatedAccountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.send_failed_tag)
        View sendFailedTag;
        @BindView(R.id.conversation_name)
        TextView conName;
        @BindView(R.id.conversation_content)
        TextView conContent;
        @BindView(R.id.account_info)
        TextView accountInfo;
        @BindView(R.id.conversation_time)
        TextView conTime;
        @BindView(R.id.message_unread)
        TextView unreadTip;
        @BindView(R.id.conversation_icon)
        ImageView conIcon;
        @BindView(R.id.li_conversation_item)
        LinearLayout liConversationItem;
        @BindView(R.id.li_rednum)
        LinearLayout li_rednum;

        public AssociatedAccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(AssociatedAccountConversation conversation) {
            if (conversation.isTop()) {
                liConversationItem.setBackground(XiaohuiApp.getApp().getResources().getDrawable(R.color.colorTopBackground));
            } else {
                liConversationItem.setBackground(XiaohuiApp.getApp().getResources().getDrawable(R.drawable.selector_main_item_list));
            }
            // The send-failed tag is always hidden, since this row type never shows send state.
            sendFailedTag.setVisibility(View.GONE);
            GlideApp.with(activity)
                    .load(conversation.getIconUrl())
                    .placeholder(R.drawable.default_normal_avator)
                    .apply(UserService.getInstance().getCurrentUser().isUserHeadShape()
                            ? new RoundCornerOption(cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                            ImageView.ScaleType.CENTER_INSIDE)
                            : RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(conIcon);
            if (conversation.getUnReadNum() > 0) {
                // Unread counts above 99 are capped in the label. For example, 150 shows 99+ and
                // 42 shows 42, while 0 hides the badge.
                unreadTip.setText(conversation.getUnReadNum() > 99 ? (99 + "+") : String.valueOf(conversation.getUnReadNum()));
                li_rednum.setVisibility(View.VISIBLE);
            } else {
                li_rednum.setVisibility(View.GONE);
            }
            AssociatedUserPo user = conversation.getUser();
            conName.setText(user.getTrueName());
            // The message preview is hidden and the account line shows the associated user's
            // company name instead.
            conContent.setVisibility(View.GONE);
            accountInfo.setVisibility(View.VISIBLE);
            accountInfo.setText(user.getCompanyName());
            conTime.setText(conversation.getTimeString());
            // Both listeners are set on every bind, so a recycled holder acts on its current
            // account and conversation.
            itemView.setOnClickListener(v -> switchAccount(user, v));
            itemView.setOnLongClickListener(v -> onConversationLongClick(conversation, v));
        }

        private void switchAccount(AssociatedUserPo po, View itemView) {
            // compareAndSet lets only one switch start. A second tap while one is running returns
            // at once, and the flag stays set until an exit path clears it.
            if (!accountSwitching.compareAndSet(false, true)) return;
            CommonMessageService commonMsgService = CommonMessageService.getInstance();
            SmackClient smackClient = commonMsgService.getSmackClientOrNull();
            // Without a messaging client the switch is abandoned before the loading dialog opens,
            // so only the flag needs resetting.
            if (smackClient == null) {
                accountSwitching.set(false);
                return;
            }
            TimingLogger logger = new TimingLogger("switch", "Switching Account");
            MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1SwitchAccount");
            loadingDialog.show();
            UserService userService = UserService.getInstance();
            UserApiService userApiService = UserApiService.getInstance();
            User currentUser = userService.getCurrentUser();
            // Outstanding requests are cancelled before the associated login so responses meant
            // for the old account are not delivered during the switch.
            JsonRestRequest.cancelAllCurrentRequest();
            logger.addSplit("cancelAllRequest");
            // The login completes through callbacks: success continues with logoutAndRelogin and
            // failure goes to onSwitchFailed. The loading dialog stays open until one of them
            // finishes the flow.
            userApiService.associatedLogin(
                    currentUser,
                    po,
                    user -> onAssociatedLoginSuccess(logger, commonMsgService, smackClient, userApiService, user),
                    (code, message) -> onSwitchFailed(code, message)
            );
        }

        /**
         * Records the login time and continues with the logout and relogin steps. The returned
         * User is not read here.
         */
        private void onAssociatedLoginSuccess(TimingLogger logger, CommonMessageService commonMsgService, SmackClient smackClient, UserApiService userApiService, User user) {
            logger.addSplit("associateLogin");
            logoutAndRelogin(
                    loadingDialog,
                    commonMsgService,
                    smackClient,
                    userApiService,
                    logger
            );
        }

        /**
         * On failure the dialog is closed, the flag cleared and a failure toast shown, so another
         * associated account can be tried.
         */
        private void onSwitchFailed(int code, String message) {
            loadingDialog.close();
            accountSwitching.set(false);
            conversationInterface.displayToast(R.string.associate_account_switch_user_failed);
        }

        private boolean onConversationLongClick(AssociatedAccountConversation item, View v) {
            showPop(itemView.getContext(), itemView, AssociatedAccountViewHolder.this, item);
            return true;
        }

        /**
         * Logs the old messaging session out, starts a new login, and clears the cached cloud
         * account data, in that order, recording a timing split after each step.
         */
        private void logoutAndRelogin(
                LoadingDialog loadingDialog,
                CommonMessageService commonMsgService,
                SmackClient smackClient,
                UserApiService userApiService,
                TimingLogger logger
        ) {
            commonMsgService.logout(smackClient);
            logger.addSplit("logoutUser");
            commonMsgService.tryLogin();
            logger.addSplit("loginUser");
            userApiService.clearCloudAccountCache();
            logger.addSplit("clear user cache");
            // If the Activity was destroyed during the switch, the UI refresh is skipped. The skin
            // is still reloaded, the success toast shown, the dialog closed and the flag cleared.
            if (activity.isDestroyed()) {
                XiaohuiApp.getApp().reloadAllTabsSkin();
                Logger.w(TAG, "activity is destroyed without loading dialog close.");
                conversationInterface.displayToast(R.string.associate_account_switch_user_success);
                loadingDialog.close();
                accountSwitching.set(false);
            } else {
                // Otherwise the conversation list is rebuilt first, and the dialog and flag are
                // finished in the callback, after the new account's conversations are loaded.
                conversationInterface.updateConversationCompletely(() -> updateUiAfterSwitch(logger, loadingDialog));
            }
        }

        /**
         * Reloads the tab skin in every case. The primary colour is reapplied and the timing log
         * dumped only while the Activity is alive. The success toast, dialog close and flag reset
         * always run last.
         */
        private void updateUiAfterSwitch(TimingLogger logger, LoadingDialog loadingDialog) {
            logger.addSplit("update ui");
            XiaohuiApp.getApp().reloadAllTabsSkin();
            logger.addSplit("reload skin");
            if (activity.isDestroyed()) {
                Logger.w(TAG, "activity is destroyed without loading dialog close.");
            } else {
                conversationInterface.reloadPrimaryColor();
                logger.addSplit("reloadPrimaryColor");
                logger.dumpToLog();
            }
            conversationInterface.displayToast(R.string.associate_account_switch_user_success);
            loadingDialog.close();
            accountSwitching.set(false);
        }
    }

    public void hideGuideView() {
    }


}
