/*
 * Builds a map of cloud module apps from PanelPojo trees delivered over EventBus.
 * registerSecretCloud stores the context, runs the four registModuleInvoker hooks, then registers
 * this object so receiverCloudModuleApps receives each posted List<PanelPojo>. Every delivery
 * clears cloudMoudles and refills it through the recursive parsePanelPojo.
 */
package zenmeto.cn.xiaohui.service

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import zenmeto.com.pojo.PanelPojo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class SecretRegisterCloudService{

    var context: Context?=null
    var cloudMoudles = HashMap<String, String>()

    /**
     * A node with non-null children counts as a group and only its descendants are visited, even
     * when the list is empty. A leaf is kept only if pid >= 0 and image1 is non-null. For example,
     * pid 12 gives key "12" and a JSON value holding icon, name and appId "12". A repeated pid
     * overwrites the earlier entry.
     */
    fun parsePanelPojo(panelPojo: PanelPojo, items: HashMap<String, String>){
        if(panelPojo.children!=null){
            panelPojo.children?.forEach{
                parsePanelPojo(it,items)
            }
        }else{
            if(panelPojo.pid >= 0 && panelPojo.image1!=null){
                try{
                    val appId = panelPojo.pid.toString()
                    val jsonItem = JSONObject()
                    jsonItem.put("icon",panelPojo.image1)
                    jsonItem.put("name",panelPojo.title)
                    jsonItem.put("appId",appId)
                    items.put(appId,jsonItem.toString())
                    Log.d("--->","parsePanelPojo="+jsonItem)
                }catch (ex: Exception){
                    Log.e("--->",ex.toString())
                }


            }

        }
    }

    @Keep
    @Subscribe
    public fun receiverCloudModuleApps(cloudMoudlesList : List<PanelPojo>){
        // Clearing first drops apps that are missing from the newest list.
        cloudMoudles.clear()
        cloudMoudlesList.forEach{
            parsePanelPojo(it,cloudMoudles)
        }


    }



    companion object{
        private val INSTANCE = SecretRegisterCloudService()

        fun registerSecretCloud(context: Context){
              INSTANCE.registerSecretCloud(context)
        }
    }


    fun registerSecretCloud(context: Context){
        this.context = context
        registModuleInvoker_type1()
        registModuleInvoker_type2()
        registModuleInvoker_type3()
        registModuleInvoker_type4()



        // EventBus rejects a second register of the same instance, so a repeat call needs
        // unregisterSecretCloud in between.
        EventBus.getDefault().register(this)
    }

    fun unregisterSecretCloud(){
        EventBus.getDefault().unregister(this)
    }

    fun registModuleInvoker_type1(){
    }

    fun registModuleInvoker_type2(){
    }

    fun registModuleInvoker_type3(){
    }

    fun registModuleInvoker_type4(){
    }

}
