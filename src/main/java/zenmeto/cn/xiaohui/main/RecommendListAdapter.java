/*
 * Grid adapter that shows one DomainView per ChatServerInfo and opens a domain screen when an item
 * is tapped. The owner supplies the list through setChatServerInfos and must then call
 * notifyDataSetChanged itself. A tap routes through ARouter with the tapped server info and the
 * adapter's DomainAction. The DomainAction's runtime type picks the login route or the associate
 * route.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.widget.DomainView;

class RecommendListAdapter extends RecyclerAdapterSafe<RecommendListAdapter.RecommendItemHolder> {

    private final Activity activity;
    /**
     * Stays null until setChatServerInfos is called. getItemCount reports 0 in that state, so
     * binding never runs against a null list.
     */
    private List<ChatServerInfo> chatServerInfos;
    private final DomainAction domainAction;

    public RecommendListAdapter(Activity activity, DomainAction domainAction) {
        this.activity = activity;
        this.domainAction = domainAction;
    }


    @Override
    public int getItemCount() {
        return chatServerInfos != null ? chatServerInfos.size() : 0;
    }

    /**
     * Only swaps the reference and does not notify RecyclerView.
     * SearchDomainsCommonHelp.showSearchResult calls notifyDataSetChanged right after this.
     */
    public void setChatServerInfos(List<ChatServerInfo> chatServerInfos) {
        this.chatServerInfos = chatServerInfos;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecommendItemHolder holder, int position) {
        // Captured by the click listener below, so each tap uses the item bound at that moment.
        ChatServerInfo chatServerInfo = chatServerInfos.get(position);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                String activityPath = "/main/SpecificDomainLoginActivity";
                // A DomainAssociateImpl action sends the user to the associate screen. Any other
                // action, including null, keeps the login route.
                if (domainAction instanceof DomainAssociateImpl) {
                    activityPath = "/main/SpecificDomainAssociateActivity";
                }
                // Both routes start for a result with request code 13, so the result comes back to
                // activity under that code.
                ARouter.getInstance().build(activityPath)
                        .withSerializable("chatServerInfo", chatServerInfo)
                        .withSerializable(BaseDomainActivity.DOMAIN_ACTION, domainAction)
                        .navigation(activity, 13);
            }
        });
        holder.domainView.setDominInfo(chatServerInfo.getCompanyName(), chatServerInfo.getRecommendImage());
    }

    @NonNull
    @Override
    public RecommendItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The item is inflated with attachToRoot false, because RecyclerView attaches item views
        // itself.
        View itemView = inflater.inflate(R.layout.item_sort_domain, viewGroup, false);
        return new RecommendItemHolder(itemView);
    }


    class RecommendItemHolder extends RecyclerView.ViewHolder {

        DomainView domainView;

        public RecommendItemHolder(View itemView) {
            super(itemView);
            domainView = (DomainView) itemView.findViewById(R.id.domain_view);
        }
    }


}
