/*
 * Recycler adapter for a contact list whose rows are built in code, each showing a name and an
 * account. The letter header appears only on the first row of each letter, found by scanning the
 * current list. Clicks report the bound account and the row's current adapter position.
 */
package zenmeto.cn.powerbabe.mail.utils.sort;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Contacts grouped by index letter: the first row of each letter shows it as a header.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {
    private final Context context;
    /**
     * Replaced whole by updateList; a null list counts as zero items.
     */
    private List<SortModel> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String account, int index);
    }

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    public void updateList(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Scans from the top for the first entry whose uppercased first letter equals the section char
     * code, e.g. 'B' (66), and returns -1 if none match. Each letters value must be non-empty, or
     * charAt throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SortModel model = list.get(position);
        // Example: with letters A, A, B, row 1 finds section A at 0 and hides its header, while
        // row 2 finds B at 2 and shows it.
        boolean first = position == getPositionForSection(model.letters.charAt(0));
        holder.letter.setVisibility(first ? TextView.VISIBLE : TextView.GONE);
        holder.letter.setText(model.letters);
        holder.name.setText(model.name);
        holder.account.setText(model.account);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the position at click time, so it stays right after items move; the
                // account is the one captured at bind.
                listener.onItemClick(model.account, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView name;
        final TextView account;

        Holder(Context context) {
            // The root row is a vertical LinearLayout; explicit RecyclerView params make it fill
            // the list width.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 12dp in pixels; headers get a third of it vertically, and name and account get half.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            letter = new TextView(context);
            letter.setBackgroundColor(0xFFF2F2F2);
            letter.setPadding(pad, pad / 3, pad, pad / 3);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setPadding(pad, pad / 2, pad, 0);
            account = new TextView(context);
            account.setPadding(pad, 0, pad, pad / 2);
            row.addView(letter);
            row.addView(name);
            row.addView(account);
        }
    }
}
