/*
 * A list adapter showing the nicknames of a given list of group member cells, each with a delete
 * icon. setSelectMemberList stores the caller's list reference, so tapping delete removes the cell
 * from that same list and redraws the whole list.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.GroupMemberCell;

public class SelectMemberAdapter extends RecyclerAdapterSafe<SelectMemberAdapter.MyViewHolder> {
	private List<GroupMemberCell> cellList;

	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView headImage;
		TextView nameText;
		ImageView deleteImage;

		public MyViewHolder(View itemView) {
			super(itemView);
			headImage = (ImageView) itemView.findViewById(R.id.ivHead);
			nameText = (TextView) itemView.findViewById(R.id.tvName);
			deleteImage = (ImageView) itemView.findViewById(R.id.ivDelete);
		}
	}

	@Override
	public int getItemCount() {
		// Returns zero until a list is set, so binding never runs on a null list.
		return cellList!=null?cellList.size():0;
	}

	public void setSelectMemberList(List<GroupMemberCell> list){
		this.cellList=list;
	}

	@Override
	public void onBindViewHolderSafe(MyViewHolder holder, int pos) {
		final GroupMemberCell cell=cellList.get(pos);
		holder.nameText.setText(cell.getNickName());
		// The cell is captured at bind time, so removal is by object rather than by position.
		holder.deleteImage.setOnClickListener(v -> removeCell(cell,v));
	}

	private void removeCell(GroupMemberCell cell,View v) {
		// Removes the first element equal to cell and then refreshes every row.
		cellList.remove(cell);
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View itemView = inflater.inflate(R.layout.item_seeselected_member, parent, false);
		return new MyViewHolder(itemView);
	}

}
