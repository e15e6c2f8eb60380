/*
 * Shows members grouped by first letter and, on a tap, returns the tapped member to the host
 * activity as its result. Each section is the character code of a member's first letter, or 0 when
 * the letter is empty. The SectionIndexer methods translate between these codes and list positions
 * so an index view can jump to a letter. A row shows its letter header only when it is the first
 * row of its section, so the list must already be sorted by letter.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;

public class ComFriendListAdapter extends RecyclerAdapterSafe<ComFriendListAdapter.MyViewHolder> implements SectionIndexer {

    private List<ComMemberListItem> members;

    public ComFriendListAdapter() {
    }

    /**
     * Casts the item view's context to Activity, so the adapter must be shown inside an activity;
     * the member is placed under the 'comFriendInfo' extra with RESULT_OK before the activity
     * finishes.
     */
    private static void onItemSelected(ComMemberListItem tempMember, MyViewHolder holder, View view) {
        Intent intent = new Intent();
        intent.putExtra("comFriendInfo", tempMember);
        ((Activity) (holder.itemView.getContext())).setResult(Activity.RESULT_OK, intent);
        ((Activity) (holder.itemView.getContext())).finish();
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    /**
     * Returns the first index whose letter starts with the given code, or -1 when there is none or
     * the list is empty. An empty letter counts as code 0.
     */
    @Override
    public int getPositionForSection(int i) {
        if (members == null || members.size() == 0) {
            return -1;
        }
        for (int j = 0; j < members.size(); j++) {
            String sortString = members.get(j).getFirstLetter();
            char firstChar = TextUtils.isEmpty(sortString) ? 0 : sortString.charAt(0);
            // A char is compared with the int code, so section 'A' is found by passing 65.
            if (firstChar == i) {
                return j;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns the first letter's char code, for example 66 for 'B', or 0 for an empty list or
        // an empty letter; the position must be in range when the list is not empty.
        return members != null && members.size() > 0 && !TextUtils.isEmpty(members.get(i).getFirstLetter()) ? members.get(i).getFirstLetter().charAt(0) : 0;
    }

    @Override
    public Object[] getSections() {
        // A HashSet keeps each code once but in no fixed order, so the array is not sorted by
        // letter.
        Set<Integer> sections = new HashSet<>();
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                sections.add(getSectionForPosition(i));
            }
        }
        return sections.toArray();
    }

    public void setList(List<ComMemberListItem> list) {
        // Only replaces the reference; the caller must notify the adapter before rows change.
        this.members = list;
    }

    @Override
    public void onBindViewHolderSafe(MyViewHolder holder, int position) {
        ComMemberListItem tempMember = members.get(position);
        holder.nameView.setText(tempMember.getNickName());
        //字母
        int tempFirstLetterPosition = getPositionForSection(getSectionForPosition(position));
        if (tempFirstLetterPosition == position) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(tempMember.getFirstLetter());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        //头像
        Glide.with(holder.itemView.getContext()).load(tempMember.getHead()).into(holder.faceView);
        // The lambda captures this row's member, so a recycled holder gets a fresh listener on
        // every bind.
        holder.itemView.setOnClickListener(view -> ComFriendListAdapter.onItemSelected(tempMember, holder, view));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friend_list, viewGroup, false);
        return new MyViewHolder(rootView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView letterView;
        ImageView faceView;
        TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.show_letter);
            faceView = itemView.findViewById(R.id.user_face);
            nameView = itemView.findViewById(R.id.username);
        }

    }
}
