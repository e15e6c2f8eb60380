/*
 * Sets MainActivity's index from the launching intent's "index" extra, keeping its current value
 * when the extra is absent.
 */
package zenmeto.cn.xiaohui.main;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MainActivity substitute = (MainActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
