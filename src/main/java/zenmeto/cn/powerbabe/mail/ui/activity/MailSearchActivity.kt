/*
 * Hosts a mail search screen that adds a MailListSearchFragment for the intent extra "mailId".
 * Each edit of the search field writes the text to the in-memory cache under "search" and posts a
 * MailSearchAction on the event bus. The cached query is reset to empty both when the screen is
 * set up and when back is pressed.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.blankj.utilcode.util.CacheMemoryUtils

import me.jessyan.art.integration.EventBusManager
import me.jessyan.art.mvp.Message

import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity
import zenmeto.cn.powerbabe.mail.base.MailSearchAction
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.ui.fragment.MailListSearchFragment

class MailSearchActivity : BaseMyActivity<MailPresenter>() {
    override fun handleMessage(message: Message) {
    }


    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts each visit with an empty cached query, before the fragment is added.
        CacheMemoryUtils.getInstance().put("search", "")
        findViewById<View>(R.id.toolbar_settingimg).visibility = View.GONE
        var fragment = MailListSearchFragment.newInstance(intent.getStringExtra("mailId"), "")
        supportFragmentManager.beginTransaction().add(R.id.flContainer, fragment).commit()
        findViewById<EditText>(R.id.maillist_et_search)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // A null Editable falls back to "", so the cache and the event always
                        // carry a string. The cache is written before the post, so it already
                        // holds the new text by the time any subscriber reads it.
                        CacheMemoryUtils.getInstance().put("search", s?.toString() ?: "")
                        EventBusManager.getInstance().post(MailSearchAction(s?.toString() ?: ""))
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })


        findViewById<View>(R.id.toolbar_back).setOnClickListener { onBackClicked(it) }

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_mail_search
    }

    /**
     * Returns null, so this screen has no presenter of its own and works only through the fragment
     * and the event bus.
     */
    override fun obtainPresenter(): MailPresenter? {
        return null
    }

    override fun showMessage(message: String) {

    }

    /**
     * Clears the cached query before the usual back handling. The toolbar back button also reaches
     * this method through onBackClicked.
     */
    override fun onBackPressed() {
        CacheMemoryUtils.getInstance().put("search", "")
        super.onBackPressed()
    }
}
