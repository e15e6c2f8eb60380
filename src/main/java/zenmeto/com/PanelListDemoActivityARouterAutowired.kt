/*
 * Implements ARouter's ISyringe for PanelListDemoActivity: inject copies the string extras "name"
 * and "gender" from the activity's Intent into its @Autowired properties.
 */
package zenmeto.com

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class PanelListDemoActivityARouterAutowired : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException if handed any object other than a PanelListDemoActivity.
    val substitute = `object` as PanelListDemoActivity
    // lateinit properties cannot hold null, so a missing extra leaves them unset
    `object`.getIntent().getStringExtra("name")?.let { substitute.name = it }
    substitute.getIntent().getStringExtra("gender")?.let { substitute.gender = it }
  }
}
