/*
 * Drives the cloud-account tab that lists injected apps. The constructor creates an adapter whose
 * item clicks go to dealInjectItemClick: an unbound app opens its info screen, and a bound app
 * opens an embedded chat. reloadData fetches the list from AllCloudAccountService and switches
 * between the empty state and the list, depending on whether anything came back. The adapter fills
 * each row with an icon, a name and a bound or unbound label.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccountFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccountService;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.im.EmbedAppChatActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;

public class InjectAppHandleFragment extends AbstractCloudAccountFragmentHandler {
    /**
     * Created with no data; reloadData fills it through replace.
     */
    private final InJectAppAdapter adapter;

    @Override
    public int getTitle() {
        return R.string.tab_name_inject_app;
    }
    /**
     * The layouts reach the base class in a different order from this constructor's parameters:
     * empty container, bottom add bar, then recycler view. The touch helper and swipe proxy are
     * only stored in inherited fields.
     */
    public InjectAppHandleFragment(CloudAccountFragment fragment, LinearLayout llEmptyContainner, RecyclerView rc_companys, LinearLayout llBottomAdd, ItemTouchHelper touchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy swipeCallbackProxy) {
        super(fragment, llEmptyContainner, llBottomAdd, rc_companys);
        adapter=new InJectAppAdapter(fragment.getContext(),null);
        adapter.setOnItemClickListener(new NoDoubleOnItemClickListener() {
            @Override
            public void onItemClick(final BaseRecViewHolder holder, final int position) {
                // Looks the item up by position in the adapter's current list, so the position
                // must match the list last given to replace.
                InjectAppInfo info=adapter.getList().get(position);
                dealInjectItemClick(info, fragment.getActivity());
            }
        });
        this.itemTouchHelper = touchHelper;
        this.itemSwipeCallbackProxy = swipeCallbackProxy;
    }

    /**
     * Needs only the item and a Context. An unbound app opens InjectAppInfoActivity with just its
     * id under "info". A bound app opens EmbedAppChatActivity with the IM user name plus a fixed
     * domain suffix, the app name and icon as the title and icon, and the current chat-server id.
     */
    public static void dealInjectItemClick(InjectAppInfo info,Context context){
        if(!info.has_binded){
            context.startActivity(new Intent(context,InjectAppInfoActivity.class).putExtra("info",info.getId()));
        }else{
            Intent intent=new Intent(context, EmbedAppChatActivity.class);
            intent.putExtra("username",info.im_username+"@cloudapp.example");
            intent.putExtra("conTitle",info.appName);
            intent.putExtra("conIcon",info.imgPath);
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            context.startActivity(intent);
        }
    }
    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void attachHelperToRecyclerView() {

    }

    @Override
    public void detachHelperFromRecyclerView() {

    }

    @Override
    public void changeCheckState(boolean isChecked) {

    }

    @Override
    public void reloadData() {
        AllCloudAccountService.getInstance().getInjectAppinfos(new AbstractReqCallBackWithCommonBean<List<InjectAppInfo>>(new TypeToken<List<InjectAppInfo>>(){}) {
            @Override
            public void callBack(int retCode, String retMsg, List<InjectAppInfo> injectAppInfos) {
                // A null or empty result shows the empty background and bottom add bar and hides
                // the list and subhead. replace is not called in this case, so the adapter keeps
                // its previous rows.
                if(CommonUtils.isListEmpty(injectAppInfos)){
                    getEmptyBackground().setVisibility(View.VISIBLE);
                    getBottomAddLayout().setVisibility(View.VISIBLE);
                    getRecyclerView().setVisibility(View.GONE);
                    subheadLayout.setVisibility(View.GONE);
                }else{
                    getEmptyBackground().setVisibility(View.GONE);
                    getBottomAddLayout().setVisibility(View.GONE);
                    getRecyclerView().setVisibility(View.VISIBLE);
                    subheadLayout.setVisibility(View.VISIBLE);
                    adapter.replace(injectAppInfos);
                }
            }
        },(errorCode, errorMsg) ->{
            // Error code and message are handed unchanged to the fragment's handleBizError.
            reportError(errorCode,errorMsg);
        });
    }
    private void reportError(int code,String msg){
        getFragment().handleBizError(code,msg);
    }

    @Override
    public void openAddCloudItemsActivity() {

    }

    @Override
    public void uploadClick2Umeng() {

    }

    public static class InJectAppAdapter extends BaseRecyclerAdapter<InjectAppInfo> {
        public InJectAppAdapter(Context context, List<InjectAppInfo> data) {
            super(context, R.layout.item_cloud_injectapp, data);
        }

        @Override
        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
            InjectAppInfo info=getItem(position);
            setData(c,holder.getImageView(R.id.iv_app),holder.getTextView(R.id.tv_title),holder.getTextView(R.id.tv_bind_name),info);
        }

        /**
         * Being static, it can fill any three matching views, not only this adapter's rows. Glide
         * loads imgPath asynchronously, and the label is one of two fixed texts chosen by
         * has_binded.
         */
        public static void setData(Context context,ImageView iv_app,TextView tv_title,TextView tv_bind_name,InjectAppInfo info){
            Glide.with(context).load(info.imgPath).into(iv_app);
            tv_title.setText(info.appName);
            tv_bind_name.setText(info.has_binded?"已绑定":"未绑定");
        }
    }

}
