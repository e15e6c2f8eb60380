/*
 * Shows the current user's configured mailboxes in a pull-to-refresh list, or a hint with an
 * add-mailbox button when there are none. initData binds the views, themes the buttons, shows the
 * loading overlay and asks MailPresenter for the mail configuration of the user's IM name. Below
 * SDK level S_V2 that request first waits for a storage-permission request. The presenter is given
 * the same adapter, so it fills the list data and reports back through handleMessage. There the
 * activity switches between list and hint, stops the refresh spinner, notifies the adapter and
 * hides loading.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.ArrayList

import me.jessyan.art.base.BaseDefaultAdapter
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.MailApp
import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.ui.adapter.MyMailAdapter
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout
import zenmeto.cn.powerbabe.mail.ui.view.MyMailExtraPopupWindow
import zenmeto.cn.xiaohui.utils.clickWithTrigger

@Route(path = "/mail/mine")
class MyMailActivity : BaseMyActivity<MailPresenter?>(), OnRefreshListener {
    private lateinit var titleView: TextView
    private lateinit var backView: View
    private lateinit var subActionView: ImageView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var mailListView: RecyclerView
    private lateinit var hintView: View
    private lateinit var mailListContainer: View
    private lateinit var setEmailView: TextView
    private lateinit var closeView: TextView
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Built on the first tap of the more icon and reused after that.
     */
    private val extraPopupWindow by lazy {
        MyMailExtraPopupWindow(this)
    }
    /**
     * Starts empty. obtainPresenter hands this same instance to the presenter, so
     * notifyDataSetChanged in handleMessage shows whatever rows the presenter has added.
     */
    var adapter: MyMailAdapter = MyMailAdapter(ArrayList())

    companion object {
        const val DIFFER_CONSTANT = 0x08000000
    }

    /**
     * Views must be bound here before initEvent, the presenter request or handleMessage touch the
     * lateinit fields.
     */
    override fun initData(bundle: Bundle?) {
        titleView = findViewById(R.id.tvTitle)
        backView = findViewById(R.id.llBack)
        subActionView = findViewById(R.id.ivSubAction)
        refreshLayout = findViewById(R.id.refreshMailList)
        mailListView = findViewById(R.id.rvMailList)
        hintView = findViewById(R.id.clHint)
        mailListContainer = findViewById(R.id.clMailList)
        setEmailView = findViewById(R.id.tvSetEmail)
        closeView = findViewById(R.id.tvClose)
        loadingLayout = findViewById(R.id.loadingMail)
        titleView.text = Cxt.getStr(R.string.mail_title)
        subActionView.setImageResource(R.drawable.toolbar_more)
        setEmailView.background = getThemeDrawable()
        val appThemeColor = MailApp.getAppThemeColor()
        val closeColor = String.format("%08x", appThemeColor)
        // The close button's background uses the theme color ANDed with DIFFER_CONSTANT, so only
        // the bits set in that constant remain, not the plain theme color used for setEmailView.
        val reverseColor = (appThemeColor and DIFFER_CONSTANT)
        closeView.background = getThemeDrawable(reverseColor)
        refreshLayout.setOnRefreshListener(this)
        ArtUtils.configRecyclerView(mailListView, LinearLayoutManager(applicationContext))
        mailListView.adapter = adapter
        showLoading()
        initEvent()
        // Below S_V2 the load runs only inside the storage-permission callback; from S_V2 up it
        // runs at once. The Message targets this activity and carries true as its single argument,
        // so the reply arrives in handleMessage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            requestStoragePermission {
                mPresenter?.getMailConfByUserId(
                    Message.obtain(this, arrayOf<Any>(true)),
                    userInfo.imUserName
                )
            }
        } else {
            mPresenter?.getMailConfByUserId(Message.obtain(this, arrayOf<Any>(true)), userInfo.imUserName)
        }
    }

    /**
     * A tap while the popup is open closes it and shows it again under the icon rather than
     * toggling it shut.
     */
    private fun showExtraPopupWindow() {
        if (extraPopupWindow.isShowing) {
            extraPopupWindow.dismiss()
        }
        extraPopupWindow.showAsDropDown(subActionView)
    }

    private fun initEvent() {
        backView.clickWithTrigger {
            finish()
        }
        subActionView.clickWithTrigger {
            showExtraPopupWindow()
        }
        // Back and close both just finish; only this button leads on, to AddMailActivity.
        setEmailView.clickWithTrigger {
            ArtUtils.startActivity(AddMailActivity::class.java)
        }
        closeView.clickWithTrigger {
            finish()
        }
    }

    /**
     * The presenter receives the shared adapter and an RxPermissions bound to this activity.
     */
    override fun obtainPresenter(): MailPresenter? {
        return MailPresenter(
            ArtUtils.obtainAppComponentFromContext(applicationContext),
            adapter,
            RxPermissions(this)
        )
    }

    override fun initView(bundle: Bundle?): Int {
        return R.layout.activity_my_mail
    }

    override fun onResume() {
        super.onResume()
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // no mailbox configured
            MailPresenter.GET_MAIL_LIST_EMPTY -> {
                // Neither the EMPTY nor the SUCCESS branch hides loading or notifies the adapter;
                // that is left to GET_MAIL_LIST_NONE or any other code.
                subActionView.visibility = View.GONE
                hintView.visibility = View.VISIBLE
                refreshLayout.visibility = View.GONE
                refreshLayout.finishRefresh()
                mailListContainer.setBackgroundResource(R.drawable.bg_top_double_round_12)
            }

            // mailboxes available
            MailPresenter.GET_MAIL_LIST_SUCCESS -> {
                subActionView.visibility = View.VISIBLE
                hintView.visibility = View.GONE
                refreshLayout.visibility = View.VISIBLE
                refreshLayout.finishRefresh()
                mailListContainer.setBackgroundResource(R.drawable.bg_top_double_round_12_f1f2f4)
            }

            // Only this branch and the EMPTY and SUCCESS branches stop the refresh spinner; the
            // else branch leaves it running.
            MailPresenter.GET_MAIL_LIST_NONE -> {
                refreshLayout.finishRefresh()
                adapter.notifyDataSetChanged()
                hideLoading()
            }

            else -> {
                adapter.notifyDataSetChanged()
                hideLoading()
            }
        }
    }

    override fun onDestroy() {
        // Holders are released while the RecyclerView is still attached, before the base class
        // tears the activity down.
        BaseDefaultAdapter.releaseAllHolder(mailListView)
        super.onDestroy()
    }

    override fun showMessage(message: String) {
        ArtUtils.makeText(applicationContext, message)
    }

    override fun showLoading() {
        loadingLayout.showLoading()
    }

    override fun hideLoading() {
        loadingLayout.showContent()
    }

    /**
     * The refreshLayout argument is not used; the spinner is stopped later through the field in
     * handleMessage. This reload goes through a file-permission request on every SDK level, unlike
     * the first load.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestStorageFilePermission {
            mPresenter?.getMailConfByUserId(
                Message.obtain(
                    this, arrayOf<Any>(true)
                ), userInfo.imUserName
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 reloads the mail list; any other code only hides the loading overlay.
        if (requestCode == 1) {
            mPresenter?.getMailConfByUserId(Message.obtain(this, arrayOf<Any>(true)), userInfo.imUserName)
        } else {
            hideLoading()
        }
    }
}
