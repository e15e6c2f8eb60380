/*
 * Loads the enterprise organization once when the screen opens, flattens it into a user list, and
 * filters that list by name as the search text changes. The matches go to a RecyclerView, or an
 * empty-state label is shown instead. initData starts the load, which runs asynchronously behind a
 * loading dialog, then attaches the text watcher and builds the list. The watcher normalizes the
 * input and calls filterUsers. flatList is the state shared by the load and the filter. It stays
 * empty until the load succeeds, so a search typed earlier shows the empty label.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.CommonUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.im.presenter.EnterpriseContactSearchPresenter
import zenmeto.cn.xiaohui.im.presenter.EnterpriseContactSearchProtocol
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener

import org.json.JSONObject

class EnterpriseContactSearchActivity : BaseXiaoHuiMvpActivity<EnterpriseContactSearchProtocol.Presenter>(), EnterpriseContactSearchProtocol.View {

    lateinit var searchAdapter:SearchAdapter
    /**
     * Holds every user of the loaded organization except the current user, plus one
     * assistant-robot entry appended at the end.
     */
    var flatList:ArrayList<BranchUser> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_contact_search
    }

    override fun initPresenter(): EnterpriseContactSearchProtocol.Presenter {
        return EnterpriseContactSearchPresenter(this)
    }

    /**
     * The load is asynchronous, so the listeners and the adapter are set up before any data
     * arrives; filterUsers only touches searchAdapter when it has matches.
     */
    override fun initData() {
        loadOrganization()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Input that is only whitespace is cleared; the setText call fires this watcher
                // again with empty text, which then filters with an empty key and so lists every
                // user.
                if(!TextUtils.isEmpty(s) && TextUtils.isEmpty(s.toString().trim())){
                    findViewById<EditText>(R.id.et_search).setText("")
                    return
                }
                // Leading or trailing spaces are stripped by rewriting the field, which re-enters
                // this watcher with the trimmed text; returning here prevents a second filter
                // pass, and the cursor is moved to the end of the trimmed text.
                if(!TextUtils.isEmpty(s) && s.toString() != s.toString().trim()) {
                    findViewById<EditText>(R.id.et_search).setText(s.toString().trim())
                    findViewById<EditText>(R.id.et_search).setSelection(s.toString().trim().length)
                    return
                }
                filterUsers(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        setupRecyclerView()
    }

    /**
     * Adapts the callback-based listOrganization into an Observable: a success emits the single
     * organization and completes, and a business failure becomes onError carrying the failure
     * message.
     */
    private fun createOrganizationObservable() = Observable.unsafeCreate <BranchOrganization>{ emitter ->
        EnterpriseContactService.getInstance().listOrganization(object : EnterpriseContactService.JobBranch {
            override fun callback(organization: BranchOrganization, rawObj: JSONObject?) {
                emitter.onNext(organization)
                emitter.onComplete()
            }
        }, object : BizFailListener {
            override fun callback(code: Int, msg: String?) {
                emitter.onError(Throwable("[rxListOrganization] onError , msg:$msg"))
            }
        })
    }

    /**
     * The dialog is dismissed on both outcomes. The request runs on the io scheduler and its
     * result is handled on the main thread. The subscription is added to compositeDisposable. On
     * failure the screen shows a toast and closes.
     */
    private fun loadOrganization() {
        val dialog = LoadingDialog(mContext)
        dialog.setMessage(getString(R.string.loading_init))
        dialog.show()
        val disposable = createOrganizationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BranchOrganization> {
                    CommonUtils.dimissDialog(dialog)
                    onOrganizationLoaded(it)
                }, Consumer<Throwable> {
                    CommonUtils.dimissDialog(dialog)
                    showToast("初始化失败")
                    finish()
                })
        compositeDisposable.add(disposable)
    }

    private fun onOrganizationLoaded(organization: BranchOrganization?) {
        if(organization != null) {
            // The returned list is cast to ArrayList; if it is any other list type the cast
            // throws.
            flatList = EnterpriseContactService.getInstance().getAllBranchUser(organization) as ArrayList<BranchUser>
            // Drop the current user's own entry and append the assistant robot instead
            for(user in flatList) {
                if(user.imUserName == UserService.getInstance().currentUser.imUser){
                    flatList.remove(user)
                    break
                }
            }
            // filterUsers matches only on name, so the robot is found by its title string; pinyin
            // and initial are set but not read here.
            val user = BranchUser()
            user.imUserName = UserService.getInstance().currentUser.imRobotName
            user.nickname = resources.getString(R.string.user_im_robot_title)
            user.pinyin = "xiaohuizhushou"
            user.name = resources.getString(R.string.user_im_robot_title)
            user.initial = "X"
            flatList.add(user)
        } else {
            showToastMsg("系统异常，请稍后再试！")
            finish()
        }
    }

    private fun setupRecyclerView() {
        // Starts with no data; filterUsers supplies the matches with replace.
        searchAdapter = SearchAdapter(this,R.layout.listitem_branch_user2,null)
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        val decor = DividerItemDecoration(this, manager.orientation)
        decor.setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(decor)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = searchAdapter
    }

    /**
     * Case-insensitive substring match on name: the key "li" matches "Alice", and an empty key
     * matches everyone. When nothing matches, only the views are toggled and the adapter keeps its
     * previous rows behind the hidden list.
     */
    private fun filterUsers(key:String){
        val uList = ArrayList<BranchUser>()
        for(user in flatList) {
            if(user.name.lowercase().contains(key.lowercase())) {
                uList.add(user)
            }
        }
        if(uList.isEmpty()) {
            findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            searchAdapter.replace(uList)
            searchAdapter.notifyDataSetChanged()
        }
    }

    override fun finish() {
        super.finish()
        // Applies the search fade transition on every close, including the error paths that call
        // finish.
        overridePendingTransition(R.anim.anim_search_fade_in,R.anim.anim_search_fade_out)
    }
}
