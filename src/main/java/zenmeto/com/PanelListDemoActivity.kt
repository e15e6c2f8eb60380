/*
 * Shows a screen inflated from activity_panel_demo, reachable through the ARouter path
 * /demo/result_slot and through goActivity. The @Autowired name and gender properties are filled
 * from intent extras by PanelListDemoActivityARouterAutowired, and createPanelObservable builds a
 * fixed list of eight PanelPojo values wrapped in an Observable.
 */
package zenmeto.com

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.xh_resource_slot.R
import io.reactivex.Observable
import zenmeto.com.pojo.PanelPojo

@Route(path = "/demo/result_slot")
class PanelListDemoActivity : AppCompatActivity() {
    companion object {
        const val TAG = "PanelListDemoActivity"
        /**
         * Starts the screen with an explicit Intent that carries no extras, so name and gender
         * stay unset; reading either then throws UninitializedPropertyAccessException.
         */
        fun goActivity(context: Context) {
            val intent = Intent(context, PanelListDemoActivity::class.java)
            context.startActivity(intent)
        }
    }
    @Autowired
    lateinit var name: String
    @Autowired
    lateinit var gender: String

    private fun createPanelObservable(): Observable<List<PanelPojo>> {

        val panelPojo = PanelPojo("A2")
        val panelPojo2 = PanelPojo("A2")
        val panelPojo3 = PanelPojo("A2")

        val panelPojo4 = PanelPojo("A1")
        val panelPojo5 = PanelPojo("A1")
        val panelPojo6 = PanelPojo("A1")

        val panelPojo7 = PanelPojo("A3")
        val panelPojo8 = PanelPojo("A3")

        val listPanel = mutableListOf(panelPojo ,panelPojo2 ,panelPojo3 ,panelPojo4 ,panelPojo5 ,panelPojo6 ,panelPojo7 ,panelPojo8)
        // Observable.just emits the whole list as a single item and then completes; the list keeps
        // insertion order, three A2, then three A1, then two A3, with no sorting.
        return Observable.just(listPanel)
    }

    @SuppressLint("DefaultLocale")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panel_demo)
    }

}
