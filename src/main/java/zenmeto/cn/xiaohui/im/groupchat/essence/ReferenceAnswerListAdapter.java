/*
 * Shows a list of AnswerItem rows and, when a row is tapped, returns that answer's increId as the
 * result of the hosting ReferenceEssenceActivity and closes it. The list comes in through
 * setAnswerList. onCreateViewHolder inflates a row whose holder caches its five views once, and
 * onBindViewHolderSafe fills them for each position and attaches the tap handler.
 */
package zenmeto.cn.xiaohui.im.groupchat.essence;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.quote.activity.ReferenceEssenceActivity;
import zenmeto.cn.xiaohui.model.AnswerItem;

import static android.app.Activity.RESULT_OK;

/**
 * Fetch selected answerItem
 * 返回选择的answerItem
 */
public class ReferenceAnswerListAdapter extends RecyclerAdapterSafe<ReferenceAnswerListAdapter.MyViewHolder> {

    /**
     * Stays null until setAnswerList is called, and getItemCount reports zero rows while it is
     * null.
     */
    private List<AnswerItem> answers;

    @Override
    public int getItemCount() {
        if (this.answers != null) {
            return this.answers.size();
        }
        return 0;
    }

    /**
     * Keeps the given list as-is and does not refresh anything itself, so new data only shows once
     * the adapter is notified.
     */
    public void setAnswerList(List<AnswerItem> list) {
        this.answers = list;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull MyViewHolder holder, int position) {
        // The row's context is kept for the tap handler, which acts only when this context is the
        // ReferenceEssenceActivity.
        Context self = holder.itemView.getContext();
        AnswerItem answer = answers.get(position);
        holder.nameView.setText(answer.getName());

        holder.timeView.setText(answer.getAnswerTime());
        holder.contentView.setText(answer.getAnswerContent());

        // The idtitle string is used as a format pattern that receives the answer's increId.
        holder.idTextView.setText(String.format(holder.itemView.getContext().getString(R.string.idtitle), answer.getIncreId()));

        Glide.with(holder.avatarView.getContext()).load(answer.getHeadUrl()).into(holder.avatarView);
        // The listener captures this position's answer, so a recycled holder gets a fresh listener
        // on each bind.
        holder.itemView.setOnClickListener(v -> returnSelectedAnswer(answer, self, v));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.item_reference_answer, parent, false);
        return new MyViewHolder(rootView);
    }
    /**
     * Does nothing when the context is not a ReferenceEssenceActivity. Otherwise it sets RESULT_OK
     * with the chosen increId and finishes that activity.
     */
    private static void returnSelectedAnswer(AnswerItem answerItem,@NonNull Context context,@NonNull View itemView){
        Intent intent=new Intent();
        // The caller reads the result under this key, so both sides must use the same name.
        intent.putExtra("increId", answerItem.getIncreId());
        if(context instanceof ReferenceEssenceActivity){
            ReferenceEssenceActivity activity = (ReferenceEssenceActivity)context;
            activity.setResult(RESULT_OK,intent);
            activity.finish();
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView idTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivHead);
            nameView = itemView.findViewById(R.id.tvName);
            timeView = itemView.findViewById(R.id.tvTime);
            contentView = itemView.findViewById(R.id.tvContent);
            idTextView = itemView.findViewById(R.id.tvId);
        }
    }
}
