/*
 * Lists Mail notices with R.layout.item_notice_board_mail through NoticeShareMailHolder rows.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter;

import android.view.View;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.base.BaseHolder;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.ui.holder.NoticeShareMailHolder;

public class NoticeShareMailAdapter extends BaseDefaultAdapter<Mail> {

    public NoticeShareMailAdapter(List<Mail> notices) {
        super(notices);
    }

    @Override
    public BaseHolder<Mail> getHolder(View v, int viewType) {
        NoticeShareMailHolder holder = new NoticeShareMailHolder(v);
        // Every holder is handed this adapter and the list returned by getInfos(), so row code can
        // reach the whole data set and not only its own item.
        holder.setSomeData(this, getInfos());
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_notice_board_mail;
    }


}
