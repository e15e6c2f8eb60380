/*
 * Shows projection-screen materials in a vertical list whose rows come from
 * ProjectionScreenMaterialPresenter. onViewCreated asks the presenter to load, and showData hands
 * the result to the adapter. The fragment is on the default EventBus from onCreateView until
 * onDestroyView, so display and quit events that arrive in that span refresh the adapter. The
 * adapter is built in initData and is used by showData, notifyItemChanged and both event handlers,
 * so none of those may run before initData has set it.
 */
package zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.adapter.sharematerial.ProjectionScreenMaterialAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectionScreenMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.DisplayingEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitProjectScreenShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ProjectionScreenMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ProjectionScreenMaterialProtocol

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProjectionScreenMaterialFragment : BaseShareMaterialFragment<ProjectionScreenMaterialProtocol.Presenter>(), ProjectionScreenMaterialProtocol.View {

    private lateinit var recycler: RecyclerView
    lateinit var rootView: View;
    lateinit var adapter: ProjectionScreenMaterialAdapter;
    private fun initRecycler() {
        adapter = ProjectionScreenMaterialAdapter(iContext,null,presenter)
        recycler.adapter = adapter;
    }

    override fun initData() {
        initRecycler()
    }

    /**
     * Part of the protocol View, so the presenter can redraw a single row by its position without
     * rebinding the whole list.
     */
    override fun notifyItemChanged(position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here and unregistering in onDestroyView follows the view lifecycle, so a
        // fragment whose view is recreated registers again without being registered twice.
        EventBus.getDefault().register(this)
        val rootView = inflater.inflate(R.layout.fragment_projection_screen_meterial, container, false);
        this.rootView = rootView;
        recycler = rootView.findViewById(R.id.recycler);
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        return rootView;
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    companion object{
        @JvmStatic
        fun newInstance(): ProjectionScreenMaterialFragment {
            return ProjectionScreenMaterialFragment()
        }
    }
    /**
     * MAIN_ORDERED makes EventBus queue the call on the main thread, so the handler runs after the
     * poster returns, even when the post comes from the main thread, and the adapter is only
     * touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDisplayContent(event : DisplayingEvent){
        // Events that carry any other item type are ignored. A matching one redraws all rows,
        // because this handler does not know which row changed.
        if(event.item is DisplayingScreenInfo){
            adapter.notifyDataSetChanged();
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitMaterialEvent(event: QuitProjectScreenShareMaterialEvent){
        adapter.notifyMarkShowViewDataChange();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts once the view exists, and the results arrive in showData, which replaces
        // the adapter's list.
        presenter.loadData()
    }

    override fun showData(list: List<ProjectionScreenMaterialInfo>) {
        adapter.replace(list);
    }

    override fun initPresenter(): ProjectionScreenMaterialProtocol.Presenter {
        return ProjectionScreenMaterialPresenter(this)
    }
}
