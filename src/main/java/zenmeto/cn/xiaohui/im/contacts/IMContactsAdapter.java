/*
 * Binds contacts to RecyclerView rows with a circular avatar, and shows a letter header on the
 * first row of each first-letter group. It implements SectionIndexer, keying each section by the
 * char code of a contact's first letter, or 0 when that letter is empty. Taps route by the mode
 * given through setType. Chat mode opens a chat and closes the hosting activity; otherwise the
 * robot assistant, the YesPMP assistant or a contact detail screen opens. setDatas only stores the
 * list, so the owner must notify changes. Headers come out right only if the owner keeps equal
 * first letters adjacent.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.assistant.AssistantDetailActivity;
import zenmeto.cn.xiaohui.im.yespmpnotice.activity.YesPMPAssistantDetailActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.GlideApp;

class IMContactsAdapter extends RecyclerAdapterSafe<IMContactsAdapter.ViewHolder> implements SectionIndexer {
    private static final String TAG = IMContactsAdapter.class.getName();
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView showLetter,username;
        ImageView userFace;

        public ViewHolder(View itemView) {
            super(itemView);
            showLetter = (TextView) itemView.findViewById(R.id.show_letter);
            userFace = (ImageView) itemView.findViewById(R.id.user_face);
            username = (TextView) itemView.findViewById(R.id.username);
        }
    }
    /**
     * Supplied by the owning activity and read directly on every bind; the adapter neither copies
     * nor sorts it.
     */
    private List<ContactImInfo> datas;
    /**
     * Defaults to 0, which equals the contact-list mode, until setType is called.
     */
    private int type;


    /**
     * Uses the clicked view's context both to start screens and, cast to Activity, to finish it or
     * to start a screen for a result.
     */
    private void onItemClick(int index, ContactImInfo contactImInfo, View v) {
        Context context = v.getContext();
        Log.d(TAG,"contacts list item click! index is::"+index);
        // In chat mode the chosen contact's IM address, nickname, friend id and the current chat
        // server id are passed to the chat screen. The contacts screen is then finished so it does
        // not stay on the back stack.
        if (type == IMContactsWithoutNFActivity.FROM_IM_CHAT) {
            Intent intent = new Intent(context, CoupleChatActivity.class);
            intent.putExtra("username", contactImInfo.getImUserNameAtDomain());
            intent.putExtra("conTitle", contactImInfo.getNickName());
            intent.putExtra("friendId",contactImInfo.getFriendId());
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            // The synthetic robot entry is recognised by its JG IM username being the current
            // user's robot name, which is how the activity builds it.
            if (Objects.equals(contactImInfo.getJgImUsername(),UserService.getInstance().getCurrentUser().getImRobotName())){
                // 机器人助手
                Intent intent = new Intent(context, AssistantDetailActivity.class);
                context.startActivity(intent);
                return;
            }
            // The synthetic YesPMP entry is recognised by this fixed IM user name, set when the
            // activity appends it.
            if (Objects.equals(contactImInfo.getImUserName(),"YesPMPAssistantIdentity")){
                Intent intent = new Intent(context, YesPMPAssistantDetailActivity.class);
                context.startActivity(intent);
                return;
            }
            // Ordinary contacts open the detail screen for a result with request code
            // FROM_IM_CONTACT. The activity reloads from the network when that result reports a
            // deleted friend.
            Intent intent = new Intent(context, ImContactInfoActivity.class);
            intent.putExtra("im_contact_id", contactImInfo.getFriendId());
            intent.putExtra("account", contactImInfo.getJgImUsername());
            intent.putExtra("isFriend", true);
            ((Activity) context).startActivityForResult(intent,IMContactsWithoutNFActivity.FROM_IM_CONTACT);
        }
    }

    public List<ContactImInfo> getDatas() {
        return datas;
    }

    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int sectionIndex) {
        // Linear scan returning the first index whose first-letter char code equals sectionIndex;
        // an empty first letter counts as 0. For letters A, A, B, section 66 ('B') gives index 2.
        // Returns -1 for a null or empty list or when no row matches.
        if (datas == null || datas.size() == 0) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            String sortString = datas.get(i).getFirstLetter();
            if ((TextUtils.isEmpty(sortString) ? 0 : sortString.charAt(0)) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     *  根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns -1 for an empty list or a position out of range, and 0 for an empty first
        // letter.
        if (datas == null || datas.size() == 0) {
            return -1;
        }
        if(position < 0 || position >= datas.size()){
            return -1;
        }
        String sortString = datas.get(position).getFirstLetter();
        return TextUtils.isEmpty(sortString) ? 0 : sortString.charAt(0);
    }

    /**
     * 获取所有分类的首字母Char ascii值集合
     */
    public Object[] getSections() {
        // Collects the char code of every row's first letter into a HashSet, so duplicates
        // collapse and the order is not alphabetical. For example, letters A, A, B yield {65, 66}.
        // A null list yields an empty array.
        Set<Integer> sectionIndexs = new HashSet<>();
        if(datas == null){
            return sectionIndexs.toArray();
        }
        for (int i = 0; i < datas.size(); i++) {
            sectionIndexs.add(getSectionForPosition(i));
        }
        return sectionIndexs.toArray();
    }

    public void setDatas(List<ContactImInfo> datas) {
        this.datas = datas;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, final int position) {
        // Guards against binding before any data is set.
        if (datas == null ||datas.size() <= 0) {
            return;
        }
        final ContactImInfo contactImInfo = datas.get(position);
        holder.username.setText(contactImInfo.getNickName());

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为该位置为该分类的第一条出现的位置
        if (position == getPositionForSection(section)) {
            // A header is shown only on the first row of its section. For letters A, A, B:
            // position 1 has section 65, whose first row is 0, so it is hidden. Position 2 has
            // section 66, whose first row is 2, so it shows "B".
            holder.showLetter.setVisibility(View.VISIBLE);
            holder.showLetter.setText(contactImInfo.getFirstLetter());
        } else {
            holder.showLetter.setVisibility(View.GONE);
        }
        int radius = ConvertUtils.dp2px(35);
        // The default avatar is set first so a recycled row does not keep a previous contact's
        // picture while the new image loads.
        holder.userFace.setImageResource(R.drawable.default_avatar);
        // The two assistant rows are matched by nickname against localized titles and given
        // bundled icons; all other rows load the contact's avatar.
        if (contactImInfo.getNickName().equals(Cxt.getStr(R.string.user_im_robot_title))) {
            GlideApp.with(holder.itemView.getContext()).load(R.drawable.xiaohui_assistant).circleCrop().into(holder.userFace);
        }else if (Objects.equals(contactImInfo.getNickName(),Cxt.getStr(R.string.string_yespmp_assistant))){
            GlideApp.with(holder.itemView.getContext()).load(R.drawable.icon_yespmp_assistant_circle).circleCrop().into(holder.userFace);
        }else {
            GlideApp.with(holder.itemView.getContext()).load(contactImInfo.getAvatar()).circleCrop().into(holder.userFace);
        }


        // The position and contact are captured at bind time and reach onItemClick for logging and
        // routing.
        holder.itemView.setOnClickListener((v) -> IMContactsAdapter.this.onItemClick(position, contactImInfo, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.listitem_im_contacts, parent,false);
        return new ViewHolder(row);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
