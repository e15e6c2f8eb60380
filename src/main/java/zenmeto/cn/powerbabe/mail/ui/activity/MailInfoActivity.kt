/*
 * Shows one mail account's profile and lets the user change its avatar, nickname, signature and
 * default flag, open its server settings, or delete it. The account arrives as a serialized Mail
 * under "data", either from the launching intent or from saved state, and is kept in the mail
 * field. Edits made in other screens come back through onActivityResult, while server-side changes
 * go through MailPresenter and return as Message objects to handleMessage, which updates the views
 * and the local Mail copy. initEvent must run after the views are bound and filled.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.Switch
import android.widget.TextView

import com.coorchice.library.SuperTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog

import java.io.File

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity
import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.utils.ChooserUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class MailInfoActivity : BaseMyActivity<MailPresenter>() {
	
	private lateinit var titleView: TextView
	private lateinit var backView: View
	
	private lateinit var avatarView: SuperTextView
	private lateinit var nickNameView: TextView
	private lateinit var signatureView: TextView
	private lateinit var defaultSwitch: Switch
	private lateinit var signatureLayout: View
	private lateinit var serverLayout: View
	private lateinit var defaultLayout: View
	private lateinit var deleteView: TextView
	
	private var mail: Mail? = null
	private var deleteConfirmDialog: CommonConfirmDialog? = null
	private
	
	/**
	 * Built on first use, so the loading popup is created only when the presenter first calls
	 * showLoading.
	 */
	val loadingPopWindow: BasePopupView by lazy {
		XPopup.Builder(this@MailInfoActivity).asLoading(Cxt.getStr(R.string.mail_modifying))
	}
	
	companion object {
		/**
		 * 跳转昵称和签名界面的请求码
		 */
		private const val REQUEST_CODE_EDIT_INFO   = 0x101
		
		/**
		 * 编辑头像的请求码
		 */
		private const val REQUEST_CODE_PICK_IMAGE = 0x103
	}
	
	override fun initView(savedInstanceState: Bundle?) = R.layout.activity_mail_mine
	
	override fun initData(savedInstanceState: Bundle?) {
		titleView = findViewById(R.id.tvTitle)
		backView = findViewById(R.id.llBack)
		avatarView = findViewById(R.id.ivAvatar)
		nickNameView = findViewById(R.id.tvNickName)
		signatureView = findViewById(R.id.tvSignature)
		defaultSwitch = findViewById(R.id.switchMailDefault)
		signatureLayout = findViewById(R.id.llMailSignature)
		serverLayout = findViewById(R.id.llMailServer)
		defaultLayout = findViewById(R.id.llMailDefault)
		deleteView = findViewById(R.id.tvMailDelete)
		
		// After a restart the copy saved by onSaveInstanceState is used instead of the intent
		// extra, so local edits such as a new name or the default flag survive.
		mail = if (savedInstanceState != null) {
			savedInstanceState.getSerializable("data") as Mail?
		} else {
			intent.getSerializableExtra("data") as Mail
		}
		
		titleView.text = mail?.mailAccount ?: ""
		// An empty or missing name shows the hint string, which the nickname editor then receives
		// as the current text.
		nickNameView.text = if (TextUtils.isEmpty(mail?.name)) {
			Cxt.getStr(R.string.mail_mine_nickname_hint)
		} else {
			mail?.name
		}
		signatureView.text = mail?.signature
		if (TextUtils.isEmpty(mail?.headImg)) {
			avatarView.text = mail?.mailAccount?.substring(0, 2)
		} else {
			avatarView.setUrlImage(mail?.headImg)
		}
		//设置switch
		defaultSwitch.isChecked = mail?.defaultMailAccount ?: false
		updateDefaultSwitchState()
		
		initEvent()
	}
	
	/**
	 * Once the account is default the switch is locked on; nothing in this class enables it again.
	 */
	private fun updateDefaultSwitchState() {
		if (defaultSwitch.isChecked) {
			defaultSwitch.isEnabled = false
		}
	}
	
	
	override fun showLoading() {
		loadingPopWindow.show()
	}
	
	override fun hideLoading() {
		loadingPopWindow.dismiss()
	}
	
	override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
		super.onSaveInstanceState(outState, outPersistentState)
		// Both save overloads store the same key that initData reads back.
		outState.putSerializable("data", mail)
	}
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putSerializable("data", mail)
	}
	override fun showMessage(message: String) {
		ArtUtils.makeText(applicationContext, message)
	}
	
	override fun handleMessage(message: Message) {
		when (message.what) {
			MailPresenter.MODIFY_DEFAULT_MAIL_SUCCESS -> {
				//设置默认邮箱成功
				ArtUtils.makeText(applicationContext, message.str)
				mail?.let {
					// Sets the local flag instead of reading it from the reply. This assumes the
					// request always sets the account as default.
					it.defaultMailAccount = true
				}
				// The local flag is already true when the switch changes, so the listener's guard
				// skips a second check.
				defaultSwitch.isChecked = mail?.defaultMailAccount ?: false
				updateDefaultSwitchState()
			}
			
			MailPresenter.DELETE_MAIL -> {
				ArtUtils.makeText(applicationContext, message.str)
				finish()
			}
			MailPresenter.MODIFY_MAIL_AVATAR_SUCCESS ->{
				ArtUtils.makeText(applicationContext, message.str)
				// The presenter's reply replaces the whole local Mail, not only its avatar
				// address.
				mail = message.obj as Mail
				// 设置头像
				avatarView.setUrlImage(null)
				avatarView.setDrawable(null)
				avatarView.setUrlImage(mail?.headImg)
			}
			MailPresenter.MODIFY_MAIL_AVATAR_FAIL ->{
				ArtUtils.makeText(applicationContext, message.str)
			}
			else -> {
			}
		}
	}
	
	private fun initEvent() {
		//返回键
		backView.clickWithTrigger {
			finish()
		}
		
		//头像
		avatarView.clickWithTrigger {
			ChooserUtils.startChooseImg(this, false, REQUEST_CODE_PICK_IMAGE)
		}
		
		//昵称
		nickNameView.clickWithTrigger {
			val intent = Intent(this@MailInfoActivity, MailInfoInputModifyActivity::class.java)
			// The nickname and signature editors share one request code; the reply is told apart
			// by which extra comes back.
			intent.putExtra("MAIL_ID", mail?.id)
			intent.putExtra("USER_NICK_NAME", nickNameView.text.toString())
			startActivityForResult(intent, REQUEST_CODE_EDIT_INFO)
		}
		
		//签名
		signatureLayout.clickWithTrigger {
			val intent = Intent(this@MailInfoActivity, MailInfoInputModifyActivity::class.java)
			intent.putExtra("MAIL_ID", mail?.id)
			intent.putExtra("USER_SIGNATURE", signatureView.text.toString())
			startActivityForResult(intent, REQUEST_CODE_EDIT_INFO)
		}
		//邮箱的服务器设置
		serverLayout.clickWithTrigger {
			val intent = Intent(this@MailInfoActivity, MailSerSettingActivity::class.java)
			// The server settings screen reads the id under "mailId", unlike the "MAIL_ID" key
			// used by the editors.
			intent.putExtra("mailId",mail?.id)
			ArtUtils.startActivity(intent)
		}
		
		//设置为默认邮箱
		defaultLayout.clickWithTrigger {
			checkDefaultEmail()
		}
		
		deleteView.clickWithTrigger {
			showDeleteConfirmDialog()
		}
		
		
		//监听默认邮箱的选择
		defaultSwitch.setOnCheckedChangeListener { _, isChecked ->
			if (isChecked && mail?.defaultMailAccount != true) {
				//检查主邮箱是否可用
				checkDefaultEmail()
			}
		}
	}
	
	/**
	 * 检查默认邮箱的方法
	 */
	private fun checkDefaultEmail() {
		// The callback receives a Mail or null. A Mail with the same account as this one makes
		// this method show a message and force the switch on. Any other Mail, or null, leads to a
		// setDefaultMail request for this account, whose success arrives as
		// MODIFY_DEFAULT_MAIL_SUCCESS.
		mPresenter?.checkUserDefaultEmail(mail?.chatserverId?.toLong(), mail?.imUserName){ mail ->
			if (mail != null) {
				if (this.mail?.mailAccount == mail.mailAccount) {
					ArtUtils.makeText(applicationContext, Cxt.getStr(R.string.mail_box_modify_cant_nick_name))
					defaultSwitch.isChecked = true
				} else {
					// 将当前邮箱设置为默认邮箱
					mPresenter?.setDefaultMail(Message.obtain(this), this.mail?.id, this.mail?.chatserverId.toString(), this.mail?.imUserName, this.mail?.mailAccount, this.mail?.mailPassword, true)
				}
			} else {
				// 执行设置主邮箱的方法
				mPresenter?.setDefaultMail(Message.obtain(this), this.mail?.id, this.mail?.chatserverId.toString(), this.mail?.imUserName, this.mail?.mailAccount, this.mail?.mailPassword, true)
			}
		}
	}
	
	/**
	 * 显示删除确认对话框
	 */
	private fun showDeleteConfirmDialog() {
		// The dialog is created once and reused, so its callback and texts are set only on the
		// first call.
		if (deleteConfirmDialog == null) {
			deleteConfirmDialog = CommonConfirmDialog()
			deleteConfirmDialog?.apply {
				setTitle(Cxt.getStr(R.string.mail_box_delete_title_hint))
				content = Cxt.getStr(R.string.mail_box_delete_hint)
				negativeStr = Cxt.getStr(R.string.mail_box_delete_negative)
				positiveStr = Cxt.getStr(R.string.mail_box_delete_positive)
				// Only a positive choice sends the delete request; the DELETE_MAIL reply then
				// closes this screen.
				clickCallBack = {
					if (it) {
						// 执行删除邮箱的操作
						mPresenter?.deleteByIds(Message.obtain(this@MailInfoActivity), mail?.id)
					}
				}
			}
		}
		deleteConfirmDialog?.show(supportFragmentManager, "DeleteConfirmDialog")
	}
	
	override fun obtainPresenter() = MailPresenter(ArtUtils.obtainAppComponentFromContext(applicationContext))
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			REQUEST_CODE_EDIT_INFO -> {// 邮箱信息的修改
				if (resultCode == Activity.RESULT_OK) {// 更新修改成功
					// An empty returned nickname is shown as empty, but the stored name becomes
					// the hint string; for example "" leaves the view blank while mail.name holds
					// the hint text.
					val nickName = data?.getStringExtra("USER_NICK_NAME")
					nickName?.apply {
						nickNameView.text = this
						mail?.name = if (TextUtils.isEmpty(this)) Cxt.getStr(R.string.mail_mine_nickname_hint) else this
					}
					val signature = data?.getStringExtra("USER_SIGNATURE")
					signature?.apply {
						signatureView.text = this
						mail?.signature = this
					}
					ArtUtils.makeText(applicationContext, Cxt.getStr(R.string.mail_box_modify_success))
				}
			}
			
			REQUEST_CODE_PICK_IMAGE -> {
				// The upload starts only when the chooser result yields an item; the new avatar
				// appears later through MODIFY_MAIL_AVATAR_SUCCESS.
				val imageItem = ChooserUtils.parserImgResult(resultCode, data)
				if(imageItem != null) {
					mPresenter?.updateIcon(Message.obtain(this@MailInfoActivity), mail?.id, File(imageItem.path))
				}
			}
			else -> {
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

}
