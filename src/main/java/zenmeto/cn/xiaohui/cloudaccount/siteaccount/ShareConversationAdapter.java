/*
 * Turns a SortedList of conversations into selectable rows for choosing share targets, with one
 * row layout for group conversations and another for all other conversations. A row's checkbox
 * shows whether its conversation is in checkList, and a click adds it to or removes it from that
 * list before the optional checked-change listener is called. applyCheckState then overrides the
 * row: a blacklisted counterpart, or an id or name in one of the caller-supplied lock lists,
 * disables the row and forces it checked or unchecked. Group rows read room data under
 * acrossUserAtDomain to build their avatars, and when fromForwarding is set they may also be
 * locked by speak limits. The setters do not notify the RecyclerView, so new lists and flags take
 * effect only for rows bound afterwards.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.siv.ImageLoader;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.MemberType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class ShareConversationAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    /**
     * Rows to show; positions index it directly. It stays null until setList, and while it is null
     * getItemCount reports 0, so no row is bound.
     */
    private SortedList<Conversation> conversationList;
    /**
     * Called after every row click with the row's checkbox and its state after the click,
     * including clicks that changed nothing.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Supplied by the caller. Each group bind adds its room-lookup subscription here, and the
     * adapter never clears it itself.
     */
    private final CompositeDisposable disposables;
    /**
     * getItemViewType returns 1 for group conversations and 0 for others, and onCreateViewHolder
     * chooses the layout and holder class from that value.
     */
    private final int groupViewType=1;
    private final int normalViewType =0;
    /**
     * Conversations currently selected. Membership is tested with contains, so it relies on
     * Conversation equality. setCheckList swaps in the caller's own list, which clicks then change
     * in place.
     */
    private List<Conversation> checkList;
    /**
     * Peer names whose rows are shown checked and disabled. An entry may be either the full target
     * or its form after CommonUtils.subStringDomain.
     */
    private List<String> checkUnEnableList;
    /**
     * Peer names whose rows are shown unchecked and disabled, matched the same way as
     * checkUnEnableList.
     */
    private List<String> selectUnEnableUnSelectList;
    /**
     * Group room ids whose rows are shown checked and disabled, compared with Objects.equals
     * against imRoomId.
     */
    private List<Integer> checkGroupUnEnableList;
    /**
     * Group room ids whose rows are shown unchecked and disabled.
     */
    private List<Integer> selectUnEnableUnSelectGroupList;
    /**
     * Only when this is true does a group bind go on to check speak limits for the current user.
     */
    private boolean fromForwarding;
    /**
     * Account passed to IMChatDataDao when looking up rooms and member avatars.
     * setAcrossUserAtDomain can replace it.
     */
    private String acrossUserAtDomain;

    /**
     * Enabled state of the assistant row. That row skips applyCheckState entirely, so this flag is
     * the only thing that can disable it.
     */
    private boolean assistantEnable=true;

    /**
     * acrossUserAtDomain starts as the current user's IM name with its domain. It is the account
     * used for room and member-avatar lookups. The assistant row is enabled by default.
     */
    public ShareConversationAdapter (CompositeDisposable disposables) {
        checkList = new ArrayList<>();
        checkUnEnableList = new ArrayList<>();
        selectUnEnableUnSelectList=new ArrayList<>();
        checkGroupUnEnableList=new ArrayList<>();
        selectUnEnableUnSelectGroupList=new ArrayList<>();
        this.acrossUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        this.disposables = disposables;
    }

    /**
     * Same setup as the one-argument constructor, but lets the caller disable the assistant row.
     */
    public ShareConversationAdapter(CompositeDisposable disposables,boolean assistantEnable){
        checkList = new ArrayList<>();
        checkUnEnableList = new ArrayList<>();
        selectUnEnableUnSelectList=new ArrayList<>();
        checkGroupUnEnableList=new ArrayList<>();
        selectUnEnableUnSelectGroupList=new ArrayList<>();
        this.acrossUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        this.disposables = disposables;
        this.assistantEnable=assistantEnable;
    }


    /**
     * Re-enables the row first, because holders are recycled and a lock left over from an earlier
     * row would otherwise stay. It then applies the first matching rule and returns. A blacklisted
     * counterpart gives unchecked and locked, a match in a "checked" lock list gives checked and
     * locked, and a match in an "unselected" lock list gives unchecked and locked. Forcing the box
     * checked here does not add the conversation to checkList.
     */
    private void applyCheckState(CheckBox checkBox, Conversation conversation, View itemView) {
        itemView.setEnabled(true);
        checkBox.setEnabled(true);
        if (conversation instanceof AbstractGroupConversation){
            AbstractGroupConversation groupConversation=(AbstractGroupConversation)conversation;
            // Group rows are checked against the blacklist only when they carry a non-empty
            // refImUserName. Other groups go straight to the id lists.
            if(!TextUtils.isEmpty(groupConversation.getRefImUserName())) {
                if (UserBlackListService.getInstance().checkUserBlackStatus(true, groupConversation.getRefImUserName())) {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                    itemView.setEnabled(false);
                    return;
                }
            }
            if (CommonUtils.isListNotEmpty(checkGroupUnEnableList)) {
                for (Integer id : checkGroupUnEnableList) {
                    // Objects.equals compares the boxed list entry with imRoomId without throwing
                    // when either side is null.
                    if (Objects.equals(id,groupConversation.imRoomId)) {
                        checkBox.setChecked(true);
                        checkBox.setEnabled(false);
                        itemView.setEnabled(false);
                        return;
                    }
                }
            }
            if (CommonUtils.isListNotEmpty(selectUnEnableUnSelectGroupList)) {
                for (Integer id : selectUnEnableUnSelectGroupList) {
                    if (Objects.equals(id,groupConversation.imRoomId)) {
                        checkBox.setChecked(false);
                        checkBox.setEnabled(false);
                        itemView.setEnabled(false);
                        return;
                    }
                }
            }

        }else {
            // For one-to-one rows the blacklist is tested against the full target name.
            if(UserBlackListService.getInstance().checkUserBlackStatus(true,conversation.getTargetAtDomain())){
                checkBox.setChecked(false);
                checkBox.setEnabled(false);
                itemView.setEnabled(false);
                return;
            }
            if (CommonUtils.isListNotEmpty(checkUnEnableList)) {
                for (String uName : checkUnEnableList) {
                    // A list entry matches when it equals either the full target or the value that
                    // subStringDomain derives from it with "@", so callers may store either form.
                    if (conversation.getTargetAtDomain().equals(uName) || CommonUtils.subStringDomain("@", conversation.getTargetAtDomain()).equals(uName)) {
                        checkBox.setChecked(true);
                        checkBox.setEnabled(false);
                        itemView.setEnabled(false);
                        return;
                    }
                }
            }
            if (CommonUtils.isListNotEmpty(selectUnEnableUnSelectList)) {
                for (String uName : selectUnEnableUnSelectList) {
                    if (conversation.getTargetAtDomain().equals(uName) || CommonUtils.subStringDomain("@", conversation.getTargetAtDomain()).equals(uName)) {
                        checkBox.setChecked(false);
                        checkBox.setEnabled(false);
                        itemView.setEnabled(false);
                        return;
                    }
                }
            }
        }
    }

    public List<Conversation> getCheckList() {
        return checkList;
    }

    @Override
    public int getItemCount() {
        return conversationList != null ? conversationList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so conversationList is already set
        // whenever this runs.
        if (conversationList.get(position) instanceof AbstractGroupConversation) {
            return groupViewType;
        } else {
            return normalViewType;
        }
    }

    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder having built the holder class that matches the view
        // type chosen by getItemViewType.
        if (holder.getItemViewType() == groupViewType) {
            AbstractGroupConversation conv = (AbstractGroupConversation) conversationList.get(position);
            ChatGroupViewHolder viewHolder = (ChatGroupViewHolder) holder;
            viewHolder.bind(conv);
        } else if (holder.getItemViewType() == normalViewType) {
            Conversation conv = conversationList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(conv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i("ShareConversationAdapter","onCreateViewHolder viewType="+viewType);
        Context ctx = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        // Type 1 inflates the group layout with its SImageView avatar, and anything else uses the
        // plain row layout.
        if (viewType == groupViewType) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_chatgroup_newconversation, parent, false);
            viewHolder = new ChatGroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(ctx).inflate(R.layout.listitem_newconversation, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    public void setAcrossUserAtDomain(String acrossUserAtDomain) {
        this.acrossUserAtDomain = acrossUserAtDomain;
    }

    public void setCheckGroupUnEnableList(List<Integer> checkGroupUnEnableList) {
        this.checkGroupUnEnableList = checkGroupUnEnableList;
    }

    /**
     * The adapter keeps this reference and row clicks add to and remove from it directly, so the
     * caller sees selection changes without copying. bind treats null as nothing selected.
     */
    public void setCheckList(List<Conversation> checkList) {
        this.checkList = checkList;
    }

    public void setCheckUnEnableList(List<String> checkUnEnableList) {
        this.checkUnEnableList = checkUnEnableList;
    }

    public void setFromForwarding(boolean fromForwarding) {
        this.fromForwarding = fromForwarding;
    }

    /**
     * No notify call is made here, so the caller has to refresh the RecyclerView after swapping
     * lists.
     */
    public void setList(SortedList<Conversation> conversationList) {
        this.conversationList = conversationList;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setSelectUnEnableUnSelectGroupList(List<Integer> selectUnEnableUnSelectGroupList) {
        this.selectUnEnableUnSelectGroupList = selectUnEnableUnSelectGroupList;
    }

    public void setSelectUnEnableUnSelectList(List<String> selectUnEnableUnSelectList) {
        this.selectUnEnableUnSelectList = selectUnEnableUnSelectList;
    }

    /**
     * Holder for group rows: a composite or single avatar, a title and a selection checkbox.
     */
    public class ChatGroupViewHolder extends RecyclerView.ViewHolder {
        SImageView avatarView;
        TextView nameView;
        CheckBox checkBox;

        public ChatGroupViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.siv_head);
            nameView = itemView.findViewById(R.id.tvName);
            checkBox = itemView.findViewById(R.id.cb_isSelected);
        }

        /**
         * 加载群聊实体
         *
         * @param groupDomain   群组域名
         * @param observer      接收群聊实体
         */
        private void loadChatRoomEntity(String groupDomain, Observer<? super ChatRoomEntity> observer) {
            // Synchronous database read. It runs on the io scheduler through the subscribeOn in
            // bind, emits one entity (possibly null) and completes.
            ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(acrossUserAtDomain, groupDomain);
            observer.onNext(chatRoomEntity);
            observer.onComplete();
        }

        private static void onEntityLoaded(ChatRoomEntity chatRoomEntity) throws Exception {

        }

        /**
         * Membership is tested with the tag set in bind, which is the same conv. The checkbox
         * changes only when checkList agrees with its current state, so a list changed elsewhere
         * leaves the box unchanged. The listener is called either way.
         */
        private  void toggleGroupChecked(AbstractGroupConversation conv, View view) {
            if (checkBox.isChecked()) {
                if (checkList.contains(checkBox.getTag())) {
                    checkList.remove(conv);
                    checkBox.setChecked(false);
                }
            } else {
                if (!checkList.contains(checkBox.getTag())) {
                    checkList.add(conv);
                    checkBox.setChecked(true);
                }
            }
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
            }
        }

        /**
         * Click handler used in place of toggling when the current user may not speak in the
         * group.
         */
        private static void showSpeakLimitToast(View view) {
            ToastUtils.showShort(Cxt.getStr(R.string.group_control_admin_manger_speak_litmit_currentgroup));
        }

        void bind(AbstractGroupConversation conv) {
            nameView.setText(conv.getTitle());

            String grounpDomain = conv.getTargetAtDomain();
            disposables.add(Observable.<ChatRoomEntity>unsafeCreate(observer ->
                            loadChatRoomEntity(grounpDomain, observer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChatGroupViewHolder::onEntityLoaded, Throwable::printStackTrace)
            );
            // Fetched synchronously on the binding thread. The result picks the avatar style and
            // feeds the room-wide speak-limit check below.
            ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(acrossUserAtDomain, grounpDomain);
            //使用前9个成员头像拼接群头像
            if (conv.getRefImUserName() == null || chatRoomEntity != null && chatRoomEntity.getRoomType() == 5) {
                avatarView.setErrPicResID(R.drawable.default_normal_avator)
                        .setLoadingResID(R.drawable.default_avatar)
                        .setLayoutManager(new WeChatLayoutManager(itemView.getContext()))
                        .loadMergedImage(grounpDomain, new ImageLoader.AllUrlsLoader() {
                    @Override
                    public String[] getUrls() {
                        // Called by the merged-image loader to get the member avatar URLs for this
                        // group under the current account.
                        return IMChatDataDao.getInstance().getFirst9MembersAvatars(acrossUserAtDomain, grounpDomain);
                    }
                });
            } else {
                GlideApp.with(avatarView.getContext()).load(conv.getIconUrl())
                        .circleCrop()
                        .into(new CustomViewTarget<SImageView, Drawable>(avatarView) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                view.setDrawable(errorDrawable);
                            }

                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                                view.setDrawable(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                view.setDrawable(resource);
                            }
                        });
            }

            // The tag holds the bound conversation so the click handler can test checkList
            // membership against this row's item.
            checkBox.setTag(conv);
            if (checkList != null) {
                checkBox.setChecked(checkList.contains(conv));
            } else {
                checkBox.setChecked(false);
            }

            // Runs after the checkbox is set from checkList, so blacklist and lock-list rules
            // override the stored selection.
            applyCheckState(checkBox, conv, itemView);
            // Set before the speak-limit checks so that a locked group can replace it with the
            // toast handler further down.
            itemView.setOnClickListener(view -> toggleGroupChecked(conv, view));

            // The speak-limit check applies only when forwarding, the current user is public, a
            // cached membership exists, and the member is neither an admin nor an owner. Each
            // early return keeps the normal toggle behaviour.
            if(!fromForwarding){
                return;
            }
            if(!UserService.getInstance().getCurrentUser().isPublic()) {
                return;
            }
            RoomMember roomMember = IMChatDataDao.getInstance().getRoomMemberForCache(conv.getTargetAtDomain(), UserService.getInstance().getCurrentImUserName());
            if(roomMember == null) {
                return;
            }
            if(roomMember.getIsAdmin() || roomMember.getMemberType() == MemberType.OWNERS) {
                return;
            }
            boolean enableSpeakLimitNewMember = roomMember.getEnableSpeakLimit();
            // Example: if the member limit is false and the room has no all-speak limit (or no
            // entity was found), the user can speak and the row is unchanged. If either limit is
            // true, the checkbox is disabled and a click shows the toast.
            boolean canSpeakInGroup = !enableSpeakLimitNewMember && !(chatRoomEntity != null && chatRoomEntity.getEnableAllSpeakLimit());
            if(!canSpeakInGroup) {
                checkBox.setEnabled(false);
                itemView.setOnClickListener(ShareConversationAdapter.ChatGroupViewHolder::showSpeakLimitToast);
            }

        }
    }

    /**
     * Holder for one-to-one rows, including the assistant row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_isSelected);
        }

        /**
         * Same toggle rule as the group holder: checkList and the checkbox change only when they
         * agree, and the listener is always called.
         */
        private void toggleChecked(Conversation conv, View view) {
            if (checkBox.isChecked()) {
                if (checkList.contains(checkBox.getTag())) {
                    checkList.remove(conv);
                    checkBox.setChecked(false);
                }
            } else {
                if (!checkList.contains(checkBox.getTag())) {
                    checkList.add(conv);
                    checkBox.setChecked(true);
                }
            }
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
            }
        }

        void bind(Conversation conv) {

            // The assistant row gets a fixed title and drawable. Any pending Glide load on this
            // recycled ImageView is cleared first so it cannot overwrite the drawable later.
            if(AssistantUtils.isXiaohuiAssistant(conv)){
                nameView.setText(avatarView.getContext().getString(R.string.user_im_robot_title));
                GlideApp.with(avatarView.getContext()).clear(avatarView);
                avatarView.setImageResource(R.drawable.xiaohui_assistant);
            }else {
                nameView.setText(conv.getTitle());
                // Other rows load the icon as a circular bitmap, with the default avatar used
                // while loading, on error and for a null URL.
                GlideApp.with(avatarView.getContext()).asBitmap()
                        .load(conv.getIconUrl())
                        .error(R.drawable.default_avatar)
                        .placeholder(R.drawable.default_avatar)
                        .fallback(R.drawable.default_avatar)
                        .into(new CircleBitmapTarget(avatarView));
            }
            checkBox.setTag(conv);
            if (checkList != null) {
                checkBox.setChecked(checkList.contains(conv));
            } else {
                checkBox.setChecked(false);
            }

            // The assistant row skips blacklist and lock-list rules, so its enabled state comes
            // only from assistantEnable.
            if(!AssistantUtils.isXiaohuiAssistant(conv)){
                applyCheckState(checkBox, conv, itemView);
            }else {
                itemView.setEnabled(assistantEnable);
                checkBox.setEnabled(assistantEnable);
            }


            itemView.setOnClickListener(view -> toggleChecked(conv, view));
        }
    }
}
