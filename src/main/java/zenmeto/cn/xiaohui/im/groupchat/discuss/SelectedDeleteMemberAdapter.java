/*
 * A checkable list adapter for group member cells. It keeps the selection in its own checkedList,
 * so checks survive row recycling and rebinding. Each row tap toggles the cell in that list, flips
 * the checkbox, and reports the new count to the optional CaculateTotalListener. The avatar is
 * loaded with Glide, circle-cropped unless the current user's isUserHeadShape is set.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class SelectedDeleteMemberAdapter extends RecyclerAdapterSafe<SelectedDeleteMemberAdapter.MyViewHolder> {
	private List<GroupMemberCell> memberList;
	private CaculateTotalListener totalListener;
	/**
	 * Owned by the adapter and returned live by getCheckItemList, so callers see later changes.
	 */
	private final List<GroupMemberCell> checkedList = new ArrayList<>();

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView letterText;
		CheckBox checkBox;
		ImageView faceImage;
		TextView nameText;

		public MyViewHolder(View itemView) {
			super(itemView);
			letterText = (TextView) itemView.findViewById(R.id.show_letter);
			checkBox = (CheckBox) itemView.findViewById(R.id.cb_isSelected);
			faceImage = (ImageView) itemView.findViewById(R.id.user_face);
			nameText = (TextView) itemView.findViewById(R.id.username);
		}
	}

	public interface CaculateTotalListener {
		void caculateTotal(int total);
	}

	/**
	 * Decides from the checkbox's current state. The tag set in onBindViewHolderSafe is the same
	 * cell, so the contains check on the tag tests the cell. The count is reported after every
	 * tap, even when nothing changed.
	 */
	private void toggleChecked(MyViewHolder holder,GroupMemberCell cell,View v){
		if(holder.checkBox.isChecked()){
			if(checkedList.contains(holder.checkBox.getTag())){
				checkedList.remove(cell);
				holder.checkBox.setChecked(false);
			}
		}else{
			if(!checkedList.contains(holder.checkBox.getTag())){
				checkedList.add(cell);
				holder.checkBox.setChecked(true);
			}
		}
		if(totalListener!=null){
			totalListener.caculateTotal(checkedList.size());
		}

	}

	public List<GroupMemberCell> getCheckItemList() {
		return checkedList;
	}

	@Override
	public int getItemCount() {
		return memberList!=null?memberList.size():0;
	}

	public void setCaculateTotalListener(CaculateTotalListener caculateTotalListener){
		totalListener=caculateTotalListener;
	}

	public void setMemberList(List<GroupMemberCell> list){
		this.memberList=list;
	}

	@Override
	public void onBindViewHolderSafe(MyViewHolder holder, int pos) {
		final GroupMemberCell cell=memberList.get(pos);
		holder.nameText.setText(cell.getNickName());
		holder.letterText.setVisibility(View.GONE);
		// Tagging the checkbox with its cell lets toggleChecked check membership in checkedList.
		holder.checkBox.setTag(cell);
		if(checkedList != null){
			// Bound state is restored from checkedList because recycled rows would otherwise keep
			// another cell's check.
			holder.checkBox.setChecked(checkedList.contains(cell));
		} else {
			holder.checkBox.setChecked(false);
		}


		// isUserHeadShape true keeps the avatar uncropped, and false applies circleCrop. Both fall
		// back to default_avatar while loading and on error.
		if (UserService.getInstance().getCurrentUser().isUserHeadShape()){
			GlideApp.with(holder.itemView.getContext())
					.load(cell.getAvater())
					.placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar)
					.into(holder.faceImage);
		}else {
			GlideApp.with(holder.itemView.getContext())
					.load(cell.getAvater())
					.placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar)
					.circleCrop()
					.into(holder.faceImage);
		}

		// The whole row, not only the checkbox, toggles the selection.
		holder.itemView.setOnClickListener(v ->  toggleChecked(holder,cell,v));
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View itemView = inflater.inflate(R.layout.item_commember_list, parent, false);
		return new MyViewHolder(itemView);
	}

}
