/*
 * Shows reference answers as rows and turns a row tap into the activity's result. The list is held
 * by reference from setAnswerList. Each bind fills in the name, time, content, a formatted id and
 * an avatar loaded by Glide. The click hands the answer's increId back through setResult and
 * finishes the screen.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.AnswerItem;

public class ReferenceAnswerListAdapter  extends RecyclerView.Adapter<ReferenceAnswerListAdapter.MyViewHolder> {


    /**
     * Stays null until setAnswerList runs; getItemCount reports 0 until then.
     */
    private List<AnswerItem> answerList;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reference_answer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Binding is skipped once the hosting activity is finishing or destroyed, before any Glide
        // load is started for it.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isFinishing() || a.isDestroyed()) {
                return;
            }
        }
        // A position past the end of the list leaves the holder with whatever it showed before.
        if (position > getItemCount() - 1) {
            return;
        }

        AnswerItem item = answerList.get(position);
        holder.tvName.setText(item.getName());
        holder.tvTime.setText(item.getAnswerTime());
        holder.tvContent.setText(item.getAnswerContent());
        // idtitle is a format string that receives the answer's increId.
        holder.tvId.setText(String.format(holder.itemView.getContext().getString(R.string.idtitle), item.getIncreId()));

        Glide.with(holder.ivHead.getContext()).load(item.getHeadUrl()).into(holder.ivHead);
        holder.itemView.setOnClickListener(v -> returnSelectedAnswer(item, context, v));
    }

    /**
     * context must be a ReferenceAnswerActivity, otherwise the cast throws ClassCastException. The
     * caller receives RESULT_OK with the chosen increId under the key increId.
     */
    private static void returnSelectedAnswer(AnswerItem item, Context context, View v) {
        Intent data = new Intent();
        data.putExtra("increId", item.getIncreId());
        ReferenceAnswerActivity activity = (ReferenceAnswerActivity) (context);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public int getItemCount() {
        return answerList != null ? answerList.size() : 0;
    }

    /**
     * Stores the caller's list itself, not a copy. The caller must call notifyDataSetChanged
     * afterwards, as renderAnswers does.
     */
    public void setAnswerList(List<AnswerItem> answerList) {
        this.answerList = answerList;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvId)
        TextView tvId;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
