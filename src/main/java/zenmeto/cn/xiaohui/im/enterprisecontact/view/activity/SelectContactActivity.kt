/*
 * Hosts SelectContactWrapperFragment in multi-select or single-select mode, chosen by an intent
 * extra, and installs its selectedCallBack. A selection goes one of two ways. It is stored as an
 * activity result holding two string lists, or it is handed to a callback fragment looked up by
 * tag. Back presses go to the fragment while it can still go back. actionCallBack turns action
 * outcomes into toasts and closes the screen only on success.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.SelectContactFunctionExecutor
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.ISelectActionProcessListener
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.SelectContactWrapperFragment
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

@Route(path = "/enterprise/select_contact")
class SelectContactActivity : BaseNeedLoginBizActivity() {
    private var fragment: SelectContactWrapperFragment? = null
    /**
     * Defaults to multi-select when the extra is absent.
     */
    private val isMultiSelect: Boolean by lazy { intent.getBooleanExtra("IS_MULTI_SELECT", true) }
    /**
     * A missing TOP_LOADING_TEXT extra becomes an empty string, which is passed to the fragment
     * factory.
     */
    private val topLoadingTextStr by lazy {
        intent.getStringExtra("TOP_LOADING_TEXT") ?: ""
    }

    /**
     * Defaults to true, which chooses the activity-result path in the selection callback.
     */
    private val isNormalCallBack  by lazy { intent.getBooleanExtra("SELECT_HANDLE_IN_DIFF_ACTIVITY", true) }

    /**
     * Must only be called after onCreate has assigned fragment, since both methods dereference it
     * with !!. A failure leaves the screen open; a success closes it.
     */
    var actionCallBack: ISelectActionProcessListener = object : ISelectActionProcessListener {
        override fun onActionFailure(errorMsg: String) {
            displayToast(errorMsg)
            fragment!!.onActionFailure(errorMsg)
        }

        override fun onActionSuccess(msg: String) {
            displayToast(msg)
            fragment!!.onActionSuccess(msg)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stand_alone_select_contact)
        // Picks the fragment factory from isMultiSelect and passes the same loading text to either
        // one.
        fragment = if (isMultiSelect) SelectContactWrapperFragment.createMultiSelectInstance(topLoadingTextStr)
            else SelectContactWrapperFragment.createSingleSelectInstance(topLoadingTextStr)
        fragment?.let {
            // validCheckFunc is used only in the callback-fragment branch; the result branch
            // ignores it.
            it.selectedCallBack = { imUsers, nickNames, validCheckFunc ->
                //内部通过数据回传执行回调
                if (isNormalCallBack) {
                    val intent = Intent()
                    // Both lists are stored under these keys as ArrayList<String>.
                    intent.putStringArrayListExtra("SELECT_CONTACT_DATA", imUsers as ArrayList<String>)
                    intent.putStringArrayListExtra("SELECT_CONTACT_NICK_NAME_DATA", nickNames as ArrayList<String>)
                    LogUtils.i(TAG, "fragment call sub action...ready to back to Action and handle business logic..$imUsers")
                    // Only stores the result; it reaches the caller once this activity finishes,
                    // for example after a successful action.
                    setResult(Activity.RESULT_OK, intent)
                } else {//交给带回调的fragment处理选择结果
                    // If no fragment with this tag exists, or it has another type, the selection
                    // is not passed on.
                    val fragment = supportFragmentManager.findFragmentByTag("SelectContactFunctionExecutor-CallbackFragment")
                    if (fragment != null && fragment is SelectContactFunctionExecutor.CallBackFragment) {
                        fragment.handleSelectedDataChanged(imUsers, nickNames, validCheckFunc)
                    }
                }
            }
            val transaction = supportFragmentManager.beginTransaction()
            // Replaces whatever is in flContainer. commit is asynchronous, so the fragment is
            // attached after onCreate returns.
            transaction.replace(R.id.flContainer, it).commit()
        }

    }

    override fun onBackPressed() {
        //fragment可以返回上一级时交给它处理
        if (fragment?.canGoBack() == true) {
            fragment?.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "SelectContactActivity"

    }
}
