/*
 * Shows the current user's group nicknames for one chat room and lets them pick one to use. The
 * room id comes in through an intent extra set by the companion launcher. onCreate binds the
 * views, loads the nicknames from the server into GroupNickNameView, and wires up the finish
 * button. If the load fails, a one-entry list built from the user's real name is shown instead.
 * The title bar's right action opens the nickname editor, whose result either replaces the list or
 * triggers a reload; tapping finish submits the checked id and closes the screen on success.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ImageTextToast
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.repository.api.GroupRickNameSourceImpl
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseTitleActivity
import zenmeto.cn.xiaohui.user.EditUserNicknameActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.widget.GroupNickNameView
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.GroupNickNamePojo
import zenmeto.com.xhbizlib.model.GroupNickNamePojoList
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class SelectUserGroupNicknameActivity : BaseTitleActivity() {

    /**
     * Set from the "imRoomId" extra in initData and stays 0 when that extra is absent; it is
     * reused for reloads after the editor returns.
     */
    private var roomId: Long = 0;

    private lateinit var tvFinish: TextView;

    private lateinit var groupRickNameView: GroupNickNameView;
    /**
     * The list currently shown, replaced by each server load and by the fallback; an editor result
     * overwrites only its data field.
     */
    private var nickNamePojoList : GroupNickNamePojoList = GroupNickNamePojoList();

    private val nickNameSource = GroupRickNameSourceImpl();

    // Tints the finish button with the skin's title bar color
    private fun applyFinishButtonColor() {
        // Cast to GradientDrawable so setColor can recolor the rounded background with the skin
        // color before it is assigned to the button.
        val drawable = resources.getDrawable(R.drawable.bg_4178ff_radius_4dp) as GradientDrawable
        drawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        tvFinish.background = drawable;
    }


    /**
     * Fallback list with one entry: marked current, tagId 0, and the logged-in user's trueName as
     * its name.
     */
    private fun setDefaultNickNameData(){
        val instance = UserService.getInstance()
        val pojo = GroupNickNamePojo()
        pojo.current = true
        pojo.tagId = 0;
        pojo.tagName = instance.currentUser.trueName
        nickNamePojoList = GroupNickNamePojoList()
        // The safe call adds nothing when the new list has no data collection, so the view then
        // receives null.
        nickNamePojoList.data?.add(pojo)
        groupRickNameView.data = nickNamePojoList.data

    }

    private fun initData() {
        roomId = intent.getLongExtra("imRoomId", 0)
        getNickName(roomId)
        setRightTxt(Cxt.getStr(R.string.user_nickname_update_title))
    }

    /**
     * Returns without touching the view when there is no token. The request reads only from the
     * network, writes no cache and shows no error toast, since a failure falls back to the default
     * list. Work runs on the io scheduler and results arrive on the main thread. Errors reach
     * setDefaultNickNameData through doOnError and also through the subscriber's onError(code,
     * msg).
     */
    fun getNickName(roomId: Long) {
        val token = UserService.getInstance().currentUserToken
        if (TextUtils.isEmpty(token)) return;
        val context = this
        RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache()
                .errorToastShown(false)
                .build()
                .load(nickNameSource.getNickName(token, roomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .doOnError { onNickNameLoadError(context, it) }
                .subscribe(object : RxSubscriber<GroupNickNamePojoList>(){

                    override fun onNext(result: GroupNickNamePojoList) {
                        nickNamePojoList = result
                        groupRickNameView.data = result.data
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registered with compositeDisposable, if that exists, so the subscription
                        // can be disposed along with the others held there.
                        compositeDisposable?.add(d)
                    }
                    override fun onError(code: Int, msg: String) {
                        setDefaultNickNameData()
                    }
                })
    }

    /**
     * Views must be bound before initData and initEvent, because both reach the lateinit tvFinish
     * and groupRickNameView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView(getString(R.string.group_rick_name_select_title),
                R.layout.activity_select_group_rick_name
        ))
        tvFinish = findViewById(R.id.tvFinish)
        groupRickNameView = findViewById(R.id.groupRickNameView)
        setViewTopRoundWhite()
        initData()
        initEvent()
    }

    fun initEvent() {
        applyFinishButtonColor()
        val context = this
        tvFinish.setOnClickListener { onFinishClick(context, it) }
    }

    /**
     * Unlike the load, this request shows error toasts and has no token check. On success it shows
     * a success toast and finishes the activity; on failure it toasts the server message and stays
     * open.
     */
    fun setNickName(roomId: Long, nickNameId:Long) {
        val token = UserService.getInstance().currentUserToken
        val context = this
        RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache()
                .errorToastShown(true)
                .build()
                .load(nickNameSource.setNickName(token, roomId, nickNameId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object :RxSubscriber<BasePojo>(){
                    override fun onNext(result: BasePojo) {
                        ImageTextToast.showSuccess(context, Cxt.getStr(R.string.group_rick_name_select_set_success))
                        context.finish()
                    }
                    override fun onError(code: Int, msg: String) {
                        ToastUtil.getInstance().showToast(msg)

                    }
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d);

                        compositeDisposable?.add(d)
                    }
                })
    }

    override fun onRightAction() {
        // The editor's reply is handled in onActivityResult, which reacts only to request code
        // 701.
        EditUserNicknameActivity.goActivityForResult(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with request code 701 count; a null intent is ignored.
        if(resultCode == RESULT_OK && requestCode == 701){
            data?.let {
                val dataList = it.getParcelableArrayListExtra<GroupNickNamePojo>("NICK_NAME_LIST")
                // A missing or empty list triggers a fresh server load; otherwise the returned
                // list is shown directly without another request.
                if (dataList == null || dataList.size <= 0) {
                    getNickName(roomId)
                } else {
                    nickNamePojoList.data = dataList
                    groupRickNameView.data = nickNamePojoList.data
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun toSelectUserGroupNicknameActivity(activity: Activity, roomId: Long) {
            var intent = Intent(activity, SelectUserGroupNicknameActivity::class.java)
            intent.putExtra("imRoomId", roomId);
            activity.startActivity(intent)
        }
        /**
         * The throwable is ignored; any load error simply shows the fallback list.
         */
        private fun onNickNameLoadError(context:SelectUserGroupNicknameActivity, throwable: Throwable){
            context.setDefaultNickNameData()
        }

        private fun onFinishClick(context: SelectUserGroupNicknameActivity, view: View){
            val groupRickNameView = context.groupRickNameView;
            // A checkId of -1 counts as no selection and gets a toast instead of a request; any
            // other value is sent as the nickname id.
            if (groupRickNameView.checkId != -1) {
                context.setNickName(context.roomId, groupRickNameView.checkId.toLong());
            } else {
                ToastUtil.getInstance().showToast("请选择昵称");
            }
        }
    }
}
