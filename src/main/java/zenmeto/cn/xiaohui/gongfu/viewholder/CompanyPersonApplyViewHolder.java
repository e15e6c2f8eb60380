/*
 * Holds the child views of one RecyclerView row so that binding code can reach them without
 * searching the view tree each time. The constructor looks up all seven views by id once, when the
 * holder is created. The getters and setters then read or replace those stored references.
 */
package zenmeto.cn.xiaohui.gongfu.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class CompanyPersonApplyViewHolder extends RecyclerView.ViewHolder {
    ImageView      headTv;
    TextView       name;
    TextView       phone;
    TextView       reject;
    TextView       agree;
    TextView       stateTv;
    LinearLayout   applyLl;

    /**
     * Each findViewById returns null when the inflated item layout has no view with that id, so
     * the matching field stays null.
     */
    public CompanyPersonApplyViewHolder(@NonNull View itemView) {
        super(itemView);
        headTv = itemView.findViewById(R.id.headTv);
        name = itemView.findViewById(R.id.name);
        phone = itemView.findViewById(R.id.phone);
        reject = itemView.findViewById(R.id.reject);
        agree = itemView.findViewById(R.id.agree);
        stateTv = itemView.findViewById(R.id.state_tv);
        applyLl = itemView.findViewById(R.id.apply_ll);
    }

    public TextView getAgree() {
        return agree;
    }

    public LinearLayout getApplyLl() {
        return applyLl;
    }

    public ImageView getHeadTv() {
        return headTv;
    }

    public TextView getName() {
        return name;
    }

    public TextView getPhone() {
        return phone;
    }

    public TextView getReject() {
        return reject;
    }

    public TextView getStateTv() {
        return stateTv;
    }

    /**
     * The setters only change which view later binding code touches. They do not add the view to
     * the row or remove the old one.
     */
    public void setAgree(TextView agree) {
        this.agree = agree;
    }

    public void setApplyLl(LinearLayout applyLl) {
        this.applyLl = applyLl;
    }

    public void setHeadTv(ImageView headTv) {
        this.headTv = headTv;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public void setPhone(TextView phone) {
        this.phone = phone;
    }

    public void setReject(TextView reject) {
        this.reject = reject;
    }

    public void setStateTv(TextView stateTv) {
        this.stateTv = stateTv;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds the text by joining each stored view's own toString output, so the result
        // describes the view objects rather than their text contents.
        return "CompanyPersonApplyViewHolder{" +
                "headTv=" + headTv +
                ", name=" + name +
                ", phone=" + phone +
                ", reject=" + reject +
                ", agree=" + agree +
                ", stateTv=" + stateTv +
                ", applyLl=" + applyLl +
                '}';
    }
}
