/*
 * Shows a list of company join requests in a RecyclerView, one row per CompanyPersonApplyBean,
 * with an avatar, name, phone and either agree/reject controls or a status text. A caller fills
 * the adapter's own list through setData and then refreshes the adapter. The full bind draws every
 * field and wires the two buttons to the CompanyApplyOnClickLinster given through setLinster,
 * while the payload bind redraws only the state part. The state value picks the view: 0 shows the
 * button group, and 1 or 2 hide it and show a status string from resources.
 */
package zenmeto.cn.xiaohui.gongfu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.gongfu.bean.CompanyPersonApplyBean;
import zenmeto.cn.xiaohui.gongfu.callback.CompanyApplyOnClickLinster;
import zenmeto.cn.xiaohui.gongfu.viewholder.CompanyPersonApplyViewHolder;

public class CompanyPersonApplyAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Read at click time, not at bind time, so it may be set or replaced after rows are bound;
     * while it is null, clicks do nothing.
     */
    private CompanyApplyOnClickLinster listener;
    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * are not seen here.
     */
    private List<CompanyPersonApplyBean> dataList = new ArrayList<>();

    //等待对方同意
    private static final int STATE_PENDING = 0;
    //已成为好友
    private static final int STATE_FRIEND = 1;
    ///拒绝加入好友
    private static final int  STATE_REJECTED=2;

    public CompanyPersonApplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Partial rebind that only redraws the state views, leaving avatar, name, phone and click
     * handlers as the full bind left them. It acts only when the first payload is a Boolean, and
     * the Boolean's value is never read, so true and false trigger the same redraw.
     */
    @Override
    public void onBindViewHolderSafe(
            @NonNull RecyclerView.ViewHolder holder,
            int position,
            @NonNull List<Object> payloads) {
        super.onBindViewHolderSafe(holder, position, payloads);
        // An empty payload list ends the method here, right after the super call.
        if (ListsExtKt.isNullOrEmpty(payloads)) return;
        CompanyPersonApplyBean companyPersonApplyBean = dataList.get(position);
        if (holder instanceof CompanyPersonApplyViewHolder) {
            CompanyPersonApplyViewHolder companyPersonApplyViewHolder = (CompanyPersonApplyViewHolder) holder;
            if (!(payloads.get(0) instanceof Boolean)) {
                return;
            }
            int state = companyPersonApplyBean.getState();
            if (state == STATE_PENDING) {
                //待验证
                companyPersonApplyViewHolder.getApplyLl().setVisibility(View.VISIBLE);
                companyPersonApplyViewHolder.getStateTv().setVisibility(View.GONE);
            } else if (state == STATE_FRIEND) {
                //已成为好友
                companyPersonApplyViewHolder.getApplyLl().setVisibility(View.GONE);
                companyPersonApplyViewHolder.getStateTv().setVisibility(View.VISIBLE);
                companyPersonApplyViewHolder.getStateTv().setText(context.getResources().getString(R.string.user_be_friends));
            }
            else if (state == STATE_REJECTED){
                //已拒绝好友加入
                companyPersonApplyViewHolder.getApplyLl().setVisibility(View.GONE);
                companyPersonApplyViewHolder.getStateTv().setVisibility(View.VISIBLE);
                companyPersonApplyViewHolder.getStateTv().setText(context.getResources().getString(R.string.user_has_rejected));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; RecyclerView attaches it
        // when the holder is used.
        View view = LayoutInflater.from(context).inflate(R.layout.company_person_apply_item, null);
        return new CompanyPersonApplyViewHolder(view);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise all old rows are replaced. No
     * notify call is made here, so the caller must refresh the adapter afterwards.
     */
    public void setData(List<CompanyPersonApplyBean> dataList) {
        if (dataList == null) return;
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public void setLinster(CompanyApplyOnClickLinster listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolderSafe(holder, position);
        CompanyPersonApplyBean companyPersonApplyBean = dataList.get(position);
        if (holder instanceof CompanyPersonApplyViewHolder) {
            CompanyPersonApplyViewHolder companyPersonApplyViewHolder = (CompanyPersonApplyViewHolder) holder;
            // Glide loads the bean's head URL into the holder's image view and shows the default
            // avatar drawable if the load fails.
            Glide.with(context).load(companyPersonApplyBean.getHeadUrl()).error(R.drawable.avatar_default).into(companyPersonApplyViewHolder.getHeadTv());
            // An empty or null name or phone is shown as empty text.
            if(!TextUtils.isEmpty(companyPersonApplyBean.getName()))
                companyPersonApplyViewHolder.getName().setText(companyPersonApplyBean.getName());
            else
                companyPersonApplyViewHolder.getName().setText("");
            if(!TextUtils.isEmpty(companyPersonApplyBean.getPhone()))
                companyPersonApplyViewHolder.getPhone().setText(companyPersonApplyBean.getPhone());
            else
                companyPersonApplyViewHolder.getPhone().setText("");
            // Same state switch as the payload bind; a state outside 0, 1 and 2 changes neither
            // view, so a recycled row keeps what its previous bind set.
            int state = companyPersonApplyBean.getState();
            if (state == STATE_PENDING) {
                //待验证
                companyPersonApplyViewHolder.getApplyLl().setVisibility(View.VISIBLE);
                companyPersonApplyViewHolder.getStateTv().setVisibility(View.GONE);
            } else if (state == STATE_FRIEND) {
                //已成为好友
                companyPersonApplyViewHolder.getApplyLl().setVisibility(View.GONE);
                companyPersonApplyViewHolder.getStateTv().setVisibility(View.VISIBLE);
                companyPersonApplyViewHolder.getStateTv().setText(context.getResources().getString(R.string.user_be_friends));
            }
            else if (state == STATE_REJECTED){
                //已拒绝好友请求
                companyPersonApplyViewHolder.getApplyLl().setVisibility(View.GONE);
                companyPersonApplyViewHolder.getStateTv().setVisibility(View.VISIBLE);
                companyPersonApplyViewHolder.getStateTv().setText(context.getResources().getString(R.string.user_has_rejected));
            }
            // Each bind sets new listeners that replace those from the row's previous item. The
            // position and bean are captured as they were at this bind, so a click reports that
            // position and that bean's apply id.
            companyPersonApplyViewHolder.getAgree().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (listener == null) return;
                    listener.onAgree(position, companyPersonApplyBean.getApplyId());
                }
            });
            companyPersonApplyViewHolder.getReject().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (listener == null) return;
                    listener.onReject(position, companyPersonApplyBean.getApplyId());
                }
            });
        }
    }
}
