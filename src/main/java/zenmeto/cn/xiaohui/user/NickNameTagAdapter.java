package zenmeto.cn.xiaohui.user;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.widget.AbstractTagAdapter;
import zenmeto.cn.xiaohui.widget.FlowLayout;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

/**
 * Adapts nickname beans to views in a flow layout, each with a delete icon. Tapping the icon opens
 * a confirm dialog. Confirming deletes the tag through NickNameService and shows a toast, then
 * reloads the list, which also refreshes the cache. Finally it posts deleteSuccessListener on the
 * main thread. A failed delete shows a failure toast, while a failed reload is only logged.
 */
public class NickNameTagAdapter extends AbstractTagAdapter<NickNameBean> {
    private final static String TAG = "NickNameTagAdapter";
    private final EditUserNicknameActivity activity;
    private final BizIgnoreResultListener deleteSuccessListener;

    public NickNameTagAdapter(EditUserNicknameActivity context, List<NickNameBean> datas, BizIgnoreResultListener deleteSuccessListener) {
        super(datas);
        this.activity = context;
        this.deleteSuccessListener = deleteSuccessListener;
    }

    @Override
    public View getView(FlowLayout parent, int position, NickNameBean bean) {
        // attachToRoot is false because the flow layout adds the returned view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.listitem_my_nickname, parent, false);
        TextView nicknameView = view.findViewById(R.id.nickname);
        nicknameView.setText(bean.getNickName());
        View iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {

            private void onDeleteRefreshed(ArrayList<NickNameBean> nickNameBeans) {
                // The reloaded list is ignored. The callback is posted to the main thread because
                // an online reload answers off it.
                XiaohuiApp.getApp().postMain(()->deleteSuccessListener.callback());
            }

            private void logFailure(int code, String msg) {
                Log.e(TAG, "code: " + code + " msg:" + msg);
            }

            private void onDeleteSucceeded() {
                activity.displayToast(R.string.user_nickname_delete_success);
                // Reloading after a successful delete rewrites the cached list, so offline reads
                // no longer show the removed tag.
                NickNameService.getInstance().getNickNameList(list -> onDeleteRefreshed(list),
                        (code, msg) -> logFailure(code, msg));
            }

            private void onDeleteFailed(int code, String msg) {
                activity.displayToast(R.string.user_nickname_delete_failed);
            }

            private void confirmDelete(NickNameBean bean, DialogInterface dialog, int which) {
                // The numeric id is sent as a string because deleteNickName takes a string tag id.
                NickNameService.getInstance().deleteNickName(String.valueOf(bean.getId()), () -> onDeleteSucceeded(), (code,msg)->onDeleteFailed(code,msg));
            }

            @Override
            public void onClick(View v) {
                DialogAlertUtil.confirm(activity, R.string.app_tip,R.string.user_im_confirm_delete_nickname, (dialog, which) -> confirmDelete(bean, dialog, which));
            }
        });
        return view;
    }

}
