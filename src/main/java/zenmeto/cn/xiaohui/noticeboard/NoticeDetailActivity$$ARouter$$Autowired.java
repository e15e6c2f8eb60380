/*
 * Copies intent extras into a NoticeDetailActivity. commentId is always overwritten and becomes
 * null when absent, while infoType keeps its current value unless the extra is present.
 */
package zenmeto.cn.xiaohui.noticeboard;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class NoticeDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    NoticeDetailActivity substitute = (NoticeDetailActivity)target;
    substitute.commentId = substitute.getIntent().getStringExtra("commentId");
    substitute.infoType = substitute.getIntent().getIntExtra("infoType", substitute.infoType);
  }
}
