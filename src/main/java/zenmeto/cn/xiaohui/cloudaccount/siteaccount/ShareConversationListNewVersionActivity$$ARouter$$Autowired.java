/*
 * Copies the launch intent's string extras into the share activity's routed fields. It uses the
 * names the field annotations declare, such as data-type for dataType and _callback_method for
 * callbackMethod. Values are stored raw, and a missing extra leaves its field null.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareConversationListNewVersionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only given this activity; any other target throws
    // ClassCastException.
    ShareConversationListNewVersionActivity substitute = (ShareConversationListNewVersionActivity)target;
    substitute.body = substitute.getIntent().getStringExtra("body");
    substitute.data = substitute.getIntent().getStringExtra("data");
    substitute.dataType = substitute.getIntent().getStringExtra("data-type");
    substitute.callbackMethod = substitute.getIntent().getStringExtra("_callback_method");
    substitute.sucCallbackMethod = substitute.getIntent().getStringExtra("_send_success_url_callback");
  }
}
