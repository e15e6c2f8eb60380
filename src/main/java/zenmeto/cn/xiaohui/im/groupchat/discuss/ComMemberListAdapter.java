/*
 * Binds member items into checkable rows grouped under first-letter headers, and answers
 * SectionIndexer queries using the character code of each item's firstLetter as its section
 * number. setMemberList supplies the rows, setCheckItemListNotOnclic names rows that are shown but
 * locked, and setCheckItemList seeds the checked set. A row click adds its item to that set or
 * removes it, then reports the new size through CaculateTotalListener. getCheckItemList returns
 * the live list that clicks edit, not a copy.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;

public class ComMemberListAdapter extends RecyclerAdapterSafe<ComMemberListAdapter.MemberViewHolder> implements SectionIndexer {

	private CaculateTotalListener caculateTotalListener;

	private List<ComMemberListItem> memberList;
	/**
	 * Checked items; contains and remove here rely on ComMemberListItem.equals, which matches by
	 * IM user name.
	 */
	private List<ComMemberListItem> checkItemList = new ArrayList();
	/**
	 * Items shown disabled; they are also stripped from any list passed to setCheckItemList.
	 */
	private List<ComMemberListItem> checkItemNotClickList = new ArrayList<>();


	/**
	 * The checkbox tag holds this row's item, set during binding, so the lookup matches the
	 * clicked row. The box flips only when the list agrees with its state, and the listener then
	 * gets the count, e.g. 3 after one of 4 is unchecked.
	 */
	private void onItemClick(MemberViewHolder holder,ComMemberListItem item,View view){
		if (holder.checkBox.isChecked()) {
			if (checkItemList.contains(holder.checkBox.getTag())) {
				checkItemList.remove(item);
				holder.checkBox.setChecked(false);
			}
		} else {
			if (!checkItemList.contains(holder.checkBox.getTag())) {
				checkItemList.add(item);
				holder.checkBox.setChecked(true);
			}
		}
		if(null!=caculateTotalListener){
			caculateTotalListener.caculateTotal(checkItemList.size());
		}
	}

	public List<ComMemberListItem> getCheckItemList() {
		return checkItemList;
	}



	@Override
	public int getItemCount() {
		return null == memberList ? 0 : memberList.size();

	}

	/**
	 * Returns the first row whose first letter has the code sectionIndex, or -1 if none matches or
	 * the list is empty. For example, 65 matches "A". An empty firstLetter counts as code 0.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		if (memberList == null || memberList.size() == 0) {
			return -1;
		}
		for (int i = 0; i < memberList.size(); i++) {
			String sortString = memberList.get(i).getFirstLetter();
			char firstLetter = TextUtils.isEmpty(sortString) ? 0 : sortString.charAt(0);
			if (firstLetter == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Section is the first character's code, e.g. "B" gives 66, or 0 when firstLetter is empty
		// or the list is empty.
		return memberList != null && memberList.size() > 0 && !TextUtils.isEmpty(memberList.get(position).getFirstLetter())
				? memberList.get(position).getFirstLetter().charAt(0) : 0;
	}

	@Override
	public Object[] getSections() {
		// Collects the distinct codes as Integer values; HashSet gives no ordering guarantee for
		// the returned array.
		Set set = new HashSet();
		if (memberList != null) {
			for (int i = 0; i < memberList.size(); i++) {
				set.add(getSectionForPosition(i));
			}
		}
		return set.toArray();
	}

	public void setCaculateTotalListener(CaculateTotalListener caculateTotalListener) {
		this.caculateTotalListener = caculateTotalListener;
	}

	/**
	 * Edits the caller's list in place before keeping it: locked items and items with canSelected
	 * false are dropped, so setCheckItemListNotOnclic must be called first for its items to be
	 * filtered here.
	 */
	public void setCheckItemList(List<ComMemberListItem> checkItemList) {
		if (checkItemNotClickList != null && checkItemNotClickList.size() > 0) {
			checkItemList.removeAll(checkItemNotClickList);
		}
		// Removals are gathered first because removing inside the for-each loop would throw
		// ConcurrentModificationException.
		List<ComMemberListItem> removeItem = new ArrayList<>();
		for (ComMemberListItem item : checkItemList) {
			if (!item.isCanSelected())
				removeItem.add(item);
		}
		checkItemList.removeAll(removeItem);
		this.checkItemList = checkItemList;
	}

	public void setCheckItemListNotOnclic(List<ComMemberListItem> checkItemNotClickList) {
		this.checkItemNotClickList = checkItemNotClickList;
	}

	public void setMemberList(List<ComMemberListItem> memberList) {
		this.memberList = memberList;
	}

	@Override
	public void onBindViewHolderSafe(MemberViewHolder holder, int position) {
		final ComMemberListItem item = memberList.get(position);
		holder.username.setText(item.getNickName());
		// The header shows only on the first row of its section. For rows A, A, B, row 1 has
		// section 65, whose first position is 0, so its header is hidden. Each bind scans the list
		// from the top.
		int section = getSectionForPosition(position);
		int postion = getPositionForSection(section);
		if (postion == position) {
			holder.showLetter.setVisibility(View.VISIBLE);
			holder.showLetter.setText(item.getFirstLetter());
		} else {
			holder.showLetter.setVisibility(View.GONE);
		}
		RoundRectangleImageUtils.setRoundRectangleUserAvatar(holder.itemView.getContext(), holder.userFace, item.getHead());
		// Locked or unselectable rows are disabled, so the row's click listener does not fire for
		// them.
		if (checkItemNotClickList.contains(item) || !item.isCanSelected()) {
			holder.itemView.setEnabled(false);
			holder.checkBox.setEnabled(false);
		} else {
			holder.itemView.setEnabled(true);
			holder.checkBox.setEnabled(true);
		}
		holder.checkBox.setTag(item);
		// An item that is in the checked list but not selectable is still shown unchecked.
		if (checkItemList != null)
			holder.checkBox.setChecked(checkItemList.contains(item) && item.isCanSelected() ? true : false);
		else
			holder.checkBox.setChecked(false);
		holder.itemView.setOnClickListener(view -> onItemClick(holder,item,view));
	}

	@Override
	public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commember_list, parent, false);
		MemberViewHolder holder = new MemberViewHolder(view);
		return holder;
	}

	class MemberViewHolder extends RecyclerView.ViewHolder {

		TextView showLetter;
		ImageView userFace;
		TextView username;
		CheckBox checkBox;

		public MemberViewHolder(View itemView) {
			super(itemView);
			showLetter = (TextView) itemView.findViewById(R.id.show_letter);
			userFace = (ImageView) itemView.findViewById(R.id.user_face);
			username = (TextView) itemView.findViewById(R.id.username);
			checkBox = (CheckBox) itemView.findViewById(R.id.cb_isSelected);
		}
	}

	public interface CaculateTotalListener {
		void caculateTotal(int total);
	}
}
