/*
 * Fills a ShareConversationListActivity's URL-forwarding fields from extras on the launching
 * Intent, using fixed keys. A string field becomes null when its extra is missing, while
 * isForwardUrl keeps its current value as the default.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareConversationListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched, but none of the extras read below go through it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareConversationListActivity substitute = (ShareConversationListActivity)target;
    substitute.forwardurl_title = substitute.getIntent().getStringExtra("forwardurl_title");
    substitute.forwardurl_desc = substitute.getIntent().getStringExtra("forwardurl_desc");
    substitute.forwardurl_url = substitute.getIntent().getStringExtra("forwardurl_url");
    substitute.forwardurl_imagepath = substitute.getIntent().getStringExtra("forwardurl_imagepath");
    substitute.isForwardUrl = substitute.getIntent().getBooleanExtra("isforwardurl", substitute.isForwardUrl);
  }
}
