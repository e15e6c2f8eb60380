/*
 * ListView/GridView adapter that shows recommended ChatServerInfo entries as DomainViews and opens
 * a domain screen when one is tapped. setList replaces the data and refreshes the view. getView
 * reuses convert views through a ViewHolder stored as the view tag. The DomainAction's type
 * decides both the ARouter target and the request code, so the launching activity can tell login
 * results from associate results.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.widget.DomainView;

public class RecommendLoginAdapter extends BaseAdapter {


    private List<ChatServerInfo> chatServerInfos;
    private final Activity activity;
    private final DomainAction domainAction;


    public RecommendLoginAdapter(Activity activity, DomainAction domainAction) {
        this.activity = activity;
        this.domainAction = domainAction;
    }

    @Override
    public int getCount() {
        return chatServerInfos != null ? chatServerInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list has been set. A position outside the list still throws from
        // List.get.
        return chatServerInfos != null ? chatServerInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ChatServerInfo chatServerInfo;
        chatServerInfo = chatServerInfos.get(position);
        ViewHolder viewHolder;
        // A holder is created only for a freshly inflated view. A recycled convertView already
        // carries the holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_login_recomment, null);
            // The layout root must be a DomainView. Only then is a holder stored as the tag that
            // the lookup below casts and reads.
            if (convertView instanceof DomainView) {
                DomainView domainView = (DomainView) convertView;
                viewHolder = new ViewHolder(domainView);
                convertView.setTag(viewHolder);
            }
        }
        ViewHolder tag = (ViewHolder) convertView.getTag();
        tag.domainView.setDominInfo(chatServerInfo.getCompanyName(), chatServerInfo.getRecommendImage());
        // The listener is replaced on every call, so a recycled view opens the item now at this
        // position rather than the one it showed before.
        tag.domainView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // Login uses request code 13 and association uses 14. For example, a
                // DomainAssociateImpl tap opens SpecificDomainAssociateActivity and returns with
                // code 14.
                int requestCode = 13;
                String activityPath = "/main/SpecificDomainLoginActivity";
                if (domainAction instanceof DomainAssociateImpl) {
                    requestCode = 14;
                    activityPath = "/main/SpecificDomainAssociateActivity";
                }
                ARouter.getInstance().build(activityPath)
                        .withSerializable("chatServerInfo", chatServerInfo)
                       .withSerializable(BaseDomainActivity.DOMAIN_ACTION, domainAction)
                        .navigation(activity, requestCode);

            }
        });
        return convertView;
    }

    /**
     * Notifies immediately. The list reference is kept, not copied, so later changes to it show
     * only after another notify.
     */
    public void setList(List<ChatServerInfo> strings) {
        this.chatServerInfos = strings;
        this.notifyDataSetChanged();
    }


    class ViewHolder {
        private final DomainView domainView;

        ViewHolder(DomainView domainView) {
            this.domainView = domainView;
        }
    }
}
