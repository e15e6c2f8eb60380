/*
 * Runs a contact-selection action and routes the picked IDs and nicknames back to it through a
 * headless CallBackFragment. execute attaches that fragment to the calling activity and lets the
 * action navigate, so the result arrives in onActivityResult. executeUntilSelectFinish instead
 * registers an app-wide ActivityLifeCycleListener once navigation arrives; it attaches a fragment
 * to each SelectContactActivity created. The listener is removed when a finishing picker is
 * destroyed or when the action's callback runs. The companion's single lifeCycleListener is shared
 * state, replaced on every executeUntilSelectFinish call.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.ISelectActionResultCallBack
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.ISelectContactAction
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.XiaohuiApp

/**
 * 选人执行器
 */
class SelectContactFunctionExecutor {

    /**
     * Both properties stay null until addAndCreateCallBackFragment sets them right after
     * construction; while either is null, incoming results are dropped.
     */
    class CallBackFragment : Fragment() {
        var callBack:ISelectActionResultCallBack?=null
        var action : ISelectContactAction?=null
        /**
         * 选中联系人回调方法(后续流程操作,由Action实现)
         * @param selectUserStrList List<String>, 选中联系人ID列表
         * @param selectedUserNickNameList List<String>, 与id一一对应的联系人名字
         * @param validateFunc Function1<Boolean, Unit>, 交给Action的验证回调
         */
        fun handleSelectedDataChanged(selectUserStrList: List<String>, selectedUserNickNameList: List<String>,
                                      validateFunc:((Boolean)->Unit)){
            // Forwards selections made while the picker is still open and passes the validation
            // callback along; the activity-result path below passes null instead.
            callBack?.onResultCallBack(selectUserStrList as MutableList<String>, selectedUserNickNameList as MutableList<String>, validateFunc)
        }

        /**
         * 执行完SelectContactActivity, 回调到该方法中, 如果有启动另一个 Activity 则一定要调用该方法返回结果.
         * @param requestCode Int
         * @param resultCode Int
         * @param intent Intent?
         */
        override fun onActivityResult(requestCode:Int, resultCode:Int, intent: Intent?){
            super.onActivityResult(requestCode, resultCode, intent)
            LogUtils.i(TAG, "on activity result...")
            // Cancelled picks are dropped, and a result whose request code differs from the
            // action's code is ignored, so other requests on the same activity don't trigger the
            // action.
            if(resultCode != Activity.RESULT_OK) return
            if(action != null && requestCode == action!!.getActionCode() ) {
                // Missing extras become empty lists, so the callback always receives non-null
                // lists, possibly empty.
                val selectUserStrList = intent?.getStringArrayListExtra(SelectContactFunConstant.KEY_SELECT_CONTACT_DATA)?: ArrayList()
                val selectedNickNameList = intent?.getStringArrayListExtra(SelectContactFunConstant.KEY_SELECT_CONTACT_NICK_NAME_DATA)?: ArrayList()
                LogUtils.i(TAG, "select contact book data call back:$selectUserStrList")
                callBack?.onResultCallBack(selectUserStrList, selectedNickNameList, null)
            }
        }
    }

    class ActivityLifeCycleListener(// 整体的Action
            var action:ISelectContactAction) : Application.ActivityLifecycleCallbacks{

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        /**
         * Only a finishing SelectContactActivity ends the listening; one destroyed for a
         * configuration change keeps it registered, so the recreated picker gets a new fragment.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if(activity is SelectContactActivity && activity.isFinishing){
                XiaohuiApp.getApp().unregisterActivityLifecycleCallbacks(this)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        /**
         * Attaches a fresh callback fragment to every picker created while this listener is
         * registered, recreated ones included.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if(activity is SelectContactActivity){
                addAndCreateCallBackFragment(activity, action)
            }
        }

        override fun onActivityResumed(activity: Activity) {

        }

    }

    companion object {
        const val TAG:String = "SelectContactFunctionExecutor"
        /**
         * Listener shared by all executeUntilSelectFinish calls; null until the first one.
         */
        private var lifeCycleListener : ActivityLifeCycleListener? = null


        /**
         * 将回调类添加到该Activity中
         * @param activity AppCompatActivity
         * @param action ISelectContactAction
         */
        private fun addAndCreateCallBackFragment(activity: AppCompatActivity, action: ISelectContactAction) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            val callBack = object : ISelectActionResultCallBack {
                override fun onResultCallBack(imUserNameList: MutableList<String>,
                                              selectedUserNickNameList: MutableList<String>,
                                              validateFunc:((Boolean)->Unit)?) {
                    LogUtils.i(TAG, "before action call doAction fun...")
                    action.doAction(activity, imUserNameList, selectedUserNickNameList, validateFunc)
                    // After the action runs, the shared listener is removed, so later pickers get
                    // no fragment until another executeUntilSelectFinish registers one.
                    XiaohuiApp.getApp().unregisterActivityLifecycleCallbacks(lifeCycleListener)
                }
            }
            val fragment = CallBackFragment()
            fragment.callBack = callBack
            fragment.action = action
            transaction.add(fragment, SelectContactFunConstant.TAG_CALLBACK_FRAGMENT)
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where a plain commit would throw.
            transaction.commitAllowingStateLoss()
        }

        /**
         * 执行选人行为. 具体的行为由 {@link ISelectContactAction} 实现类完成, 其 navigateActivity() 方法完成了跳转到选人Activity的操作.
         * 需要到选人后进行额外操作的action不能使用该方法执行, 具体可参考{@link executeUntilSelectFinish()} 方法.
         *
         * @param activity AppCompatActivity
         * @param action ISelectContactAction
         */
        fun execute(activity: AppCompatActivity, action: ISelectContactAction){
            addAndCreateCallBackFragment(activity, action)
            // The action navigates with no callback; the fragment is attached first, so it is in
            // place before any result can come back.
            action.navigateActivity(activity, null)
        }

        /**
         * 执行结束后, SelectContactActivity 不再调用任何回调从而仍继续存活的情况下继续执行Action流程.
         * @param activity AppCompatActivity
         * @param action ISelectContactAction
         */
        fun executeUntilSelectFinish(activity: AppCompatActivity, action: ISelectContactAction){
            // Drops the listener from any earlier call before the shared field is replaced, since
            // the old reference would otherwise be lost while still registered.
            XiaohuiApp.getApp().unregisterActivityLifecycleCallbacks(lifeCycleListener)
            lifeCycleListener = ActivityLifeCycleListener(action)
            action.navigateActivity(activity, object : NavigationCallback {
                override fun onInterrupt(postcard: Postcard?) {

                }

                override fun onFound(postcard: Postcard?) {

                }

                override fun onLost(postcard: Postcard?) {

                }

                override fun onArrival(postcard: Postcard?) {
                    // Registration waits for arrival, so a lost or interrupted route leaves no
                    // listener active.
                    XiaohuiApp.getApp().registerActivityLifecycleCallbacks(lifeCycleListener)

                }

            })
        }
    }
}
