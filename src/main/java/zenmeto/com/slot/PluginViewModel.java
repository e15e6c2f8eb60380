/*
 * A list item for panels shown through a plugin. transform reads the holder type and subtype ints
 * from the pojo's properties. When a holder is stored, createView returns its view and
 * getViewHolder returns the holder; otherwise they give a blank View and a holder whose bind does
 * nothing.
 */
package zenmeto.com.slot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.example.xh_resource_slot.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.com.pojo.PanelPojo;

/**
 * 插件
 */
public class PluginViewModel extends MultiAdapterModelWrapper<PanelPojo, PluginViewModel, FastAdapter.ViewHolder<IItem>> {
    private static final String TAG = "PluginViewModel";

    /**
     * When set, createView returns this holder's item view and getViewHolder returns the holder
     * itself.
     */
    private FastAdapter.ViewHolder cachedViewHolder;
    private int holderType;
    private int holderSubtype;

    private static final String holderTypeKey = "plugin_view_holder_type";
    private static final String holderSubtypeKey = "plugin_view_holder_subtype";

    public PluginViewModel(PanelPojo pojo) {
        super(pojo);
    }

    @Override
    public int getType() {
        return R.id.fastadapter_plugin_id;
    }

    @Override
    public View createView(Context context, @Nullable ViewGroup parent) {
        // The argument map is filled only while no holder is stored; it holds the parent and the
        // pojo serialized as JSON.
        if (this.cachedViewHolder == null) {
            Map<String, Object> args = new HashMap<>();
            args.put("parent", parent);
            args.put("pojo", GsonUtil.objToJsonStr(getPojo()));
        }
        if (this.cachedViewHolder != null) {
            return this.cachedViewHolder.itemView;
        }
        return new View(context);
    }

    @Override
    public void transform() {
        // Both parses share one try block. A bad type value such as "abc" throws before the
        // subtype is read, so both fields keep their earlier values, 0 by default. A property that
        // is not a String fails the cast and is logged the same way.
        if (getPojo() != null && getPojo().getProperties() != null) {
            try {
                String holderTypeString = (String) getPojo().getProperties().get(holderTypeKey);
                if (holderTypeString != null && holderTypeString.trim().length() > 0) {
                    // Padding is trimmed before parsing, so " 12 " gives 12; a blank or missing
                    // value leaves the field unchanged.
                    holderType = Integer.valueOf(holderTypeString.trim());
                }
                String holderSubtypeString = (String) getPojo().getProperties().get(holderSubtypeKey);
                if (holderSubtypeString != null && holderSubtypeString.trim().length() > 0) {
                    holderSubtype = Integer.valueOf(holderSubtypeString.trim());
                }
            } catch (Exception ex) {
                Logger.e(TAG, ex.toString());
            }
        }
    }

    @Override
    public FastAdapter.ViewHolder<IItem> getViewHolder(View v) {
        if (cachedViewHolder != null) {
            return cachedViewHolder;
        }
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    public class ViewHolder extends FastAdapter.ViewHolder<IItem> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(IItem item, List<Object> payloads) {

        }

        @Override
        public void unbindView(IItem item) {

        }
    }
}
