/*
 * Singleton that reports feedback on a dynamic item as a fire-and-forget POST with the current
 * user's token, type, sub type and business ID. No success or failure callback is attached. Any
 * exception thrown while building or sending the request is logged and not passed on to the
 * caller.
 */
package zenmeto.cn.xiaohui.user;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;

public class UserDynamicService {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    private String TAG = UserDynamicService.class.getName();
    private static final UserDynamicService INSTANCE = new UserDynamicService();

    private UserDynamicService() {
    }

    public static UserDynamicService getInstance() {
        return INSTANCE;
    }

    public void feekback(String businessId, int type, int subType) {
        try {
            String token = UserService.getInstance().getCurrentUserToken();
            ChatServerRequest.build().url("/business/user/dynamic/feedback")
                    .param("token", token)
                    .param("type", type)
                    .param("sub_type", subType)
                    .param("business_id", businessId)
                    .post();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
