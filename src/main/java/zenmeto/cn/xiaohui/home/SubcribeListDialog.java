/*
 * Bottom-sheet dialog that lists subscription types and reports the one the user taps. newInstance
 * stores the list in the fragment arguments, onCreate reads it back into subscribeTypes, and
 * initView builds a vertical RecyclerView whose SubcribeTypesAdapter shows that list. A tap passes
 * the tapped item to the optional OnItemClickCallBack and then closes the dialog.
 */
package zenmeto.cn.xiaohui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.SubcribleTypeInfo;

public class SubcribeListDialog extends BaseBottomDialog {
    private SubcribeTypesAdapter  typesAdapter;
    private ArrayList<SubcribleTypeInfo>subscribeTypes;
    private OnItemClickCallBack callBack;
    public static SubcribeListDialog newInstance(ArrayList<SubcribleTypeInfo>data){
        Bundle args = new Bundle();
        // The list is stored under the key "info", and onCreate reads the same key, so the two
        // must change together.
        args.putParcelableArrayList("info",data);
        SubcribeListDialog dialog= new SubcribeListDialog();
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_subscribe_list;
    }

    RecyclerView recyclerView;

    @Override
    protected void initView(View view) {
        recyclerView=view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        typesAdapter=new SubcribeTypesAdapter(getActivity(),R.layout.item_subcribe_type,subscribeTypes);
        typesAdapter.setOnItemClickListener(new NoDoubleOnItemClickListener() {
            @Override
            public void onItemClick(BaseRecViewHolder holder, int pos) {
                // The callback is optional, and the dialog closes after a tap whether or not one
                // was set.
                if(callBack!=null){
                    callBack.onItemPosClick(typesAdapter.getItem(pos));
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(typesAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments subscribeTypes stays null, and initView then hands null to the
        // adapter; initView depends on this list being read before the view is built.
        if(getArguments()!=null){
            subscribeTypes=getArguments().getParcelableArrayList("info");
        }
    }
    /**
     * Returns this so the call can be chained after newInstance.
     */
    public SubcribeListDialog setOnItemClickCallBack(OnItemClickCallBack mCallBack) {
        this.callBack = mCallBack;
        return this;
    }

    public interface OnItemClickCallBack {
        void onItemPosClick(SubcribleTypeInfo typeInfo);
    }
}
