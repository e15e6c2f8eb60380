/*
 * Shows room members grouped by first letter, with a letter header on the first row of each group
 * and a check mark on members flagged as checked. Taps are relayed to the listener, except taps on
 * the current user's own row. As a SectionIndexer it works with char codes: getSections supplies
 * the Integer codes that LetterIndexView.updateLettersAndIndexView matches, and
 * getPositionForSection finds the first row for a code. Each letter gets only one header, so rows
 * sharing a letter need to be next to each other in the list.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.bean.RoomOriginMember;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class NewGroupAdminOriginAdapter extends BaseRecyclerAdapter<RoomOriginMember> implements SectionIndexer {
    private ItemClickListener itemClickListener;
    public NewGroupAdminOriginAdapter(Context c,
                                      int layoutId, List<RoomOriginMember> datas) {
        super(c, layoutId, datas);
    }

    private void onMemberClick(RoomOriginMember roomMember,int position, View v) {
        // Taps on the current user's own row are ignored.
        if(Objects.equals(UserService.getInstance().getCurrentUser().getImUser(),roomMember.getImUserName())){
            return;
        }
        if(itemClickListener != null){
            itemClickListener.callBack(position,roomMember);
        }
    }

    /**
     * 根据列表的首字母的位置获得该实体数据
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first row with that letter, or -1 when none matches or the
        // list is empty.
        if (b != null && b.size() != 0) {
            for (int i = 0; i < b.size(); i++) {
                if (!TextUtils.isEmpty(b.get(i).getFirstLetter()) && b.get(i).getFirstLetter().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据位置获得对应的首字母
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first letter's char code, e.g. "B" gives 66, or 0 when the list is empty or
        // the row has no letter; position must be within the list.
        return (b != null && b.size() > 0 && !TextUtils.isEmpty(b.get(position).getFirstLetter())) ? b.get(position).getFirstLetter().charAt(0) : 0;
    }

    /**
     * 获得该ListView中的字母列表
     */
    @Override
    public Object[] getSections() {
        // The set keeps each code once in no set order; LetterIndexView puts them back in its own
        // A–Z order, and a 0 code from rows with no letter matches no letter there.
        Set<Integer> sections = new HashSet<>();
        if (b != null) {
            int n = b.size();
            for (int i = 0; i < n; i++) {
                sections.add(getSectionForPosition(i));
            }
        }
        return sections.toArray();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        RoomOriginMember roomMember = b.get(position);
        int section = getSectionForPosition(position);
        // Example: rows with letters A, A, B show headers on rows 0 and 2; a row with no letter
        // maps to section 0, gets -1 back and hides the header.
        if (getPositionForSection(section) == position) {
            holder.getTextView(R.id.show_letter).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.show_letter, roomMember.getFirstLetter());
        } else {
            holder.getTextView(R.id.show_letter).setVisibility(View.GONE);
        }
        holder.setTextView(R.id.username, roomMember.getTrueName());
        ImageView head = holder.getImageView(R.id.user_face);
        GlideApp.with(c).load(roomMember.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_normal_avator)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(head);
        ImageView ivCheck = holder.getImageView(R.id.iv_check);
        // The check mark only mirrors the member's checked flag; this adapter never toggles it.
        if(roomMember.isCheckUser()){
            ivCheck.setVisibility(View.VISIBLE);
        }else{
            ivCheck.setVisibility(View.GONE);
        }
        // The listener gets the position captured at bind time together with the member.
        holder.itemView.setOnClickListener(v -> onMemberClick(roomMember,position, v));
    }

    public interface ItemClickListener{
        void callBack(int pos,RoomOriginMember roomMember);
    }
}
