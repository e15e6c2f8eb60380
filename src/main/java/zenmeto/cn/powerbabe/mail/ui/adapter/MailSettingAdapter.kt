/*
 * Lists mail accounts, one account name per row. Tapping a name opens MailInfoActivity with the
 * whole Mail object passed as an extra.
 */
package zenmeto.cn.powerbabe.mail.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import me.jessyan.art.base.BaseDefaultAdapter
import me.jessyan.art.base.BaseHolder
import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.ui.activity.MailInfoActivity

class MailSettingAdapter (infoList: List<Mail>) : BaseDefaultAdapter<Mail>(infoList) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_mail_setting_account;
    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<Mail> {
        return MailSettingHolder(v)
    }

    class MailSettingHolder(itemView: View) : BaseHolder<Mail>(itemView) {
        private val mailAccountView: TextView = itemView.findViewById(R.id.tvMail)
        override fun setData(data: Mail, position: Int) {
            // The string template shows a null mailAccount as the text "null" instead of failing.
            mailAccountView.text="${data.mailAccount}"
            mailAccountView.setOnClickListener {
                openMailInfo(this,data,it)
            }
        }

        private fun openMailInfo(holder: MailSettingHolder, data: Mail, view: View) {
            val intent = Intent(holder.itemView.context, MailInfoActivity::class.java)
            // Passing an object through putExtra requires Mail to be Serializable or Parcelable.
            // The key "data" must match the one the receiving screen reads.
            intent.putExtra("data",data);
            ArtUtils.startActivity(intent)
        }

        override fun a() {
        }

    }
}
