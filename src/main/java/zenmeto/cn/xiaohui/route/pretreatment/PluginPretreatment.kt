/*
 * Checks plugin URIs. For the plugin/do prefix it reads the android query value, URL-decodes it
 * and parses it as JSON holding type, packageName and className. Routes outside the prefix, and
 * plugin routes with no android value, return true. Every other plugin route returns false after
 * the check, with a toast when a field is empty or parsing fails.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.Postcard
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Log

import java.net.URLDecoder

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.XiaohuiApp

import org.json.JSONObject

class PluginPretreatment : MyPretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val tempContext = context ?: XiaohuiApp.getApp()
        val uriStr = postcard?.uri.toString()
        if (uriStr.startsWith("xiaohui://schemas.zenmeto.cn/plugin/do")) {
            Uri.parse(uriStr).apply {
                val pluginData = getQueryParameter("android")
                // An absent or empty android value returns true here, unlike every later branch
                // for plugin routes.
                if(pluginData.isNullOrEmpty()){
                    return true
                }
                try{
                    val fromData = URLDecoder.decode(pluginData,"UTF-8")
                    Log.d("--->","pluginData=$fromData")
                    val jsonObject = JSONObject(fromData)
                    // getString throws JSONException when a key is missing, so a missing field
                    // ends in the catch toast, while an empty value reaches the check below.
                    val type = jsonObject.getString("type")
                    val packageName = jsonObject.getString("packageName")
                    val className = jsonObject.getString("className")
                    if(type.isNullOrEmpty()||packageName.isNullOrEmpty()||className.isNullOrEmpty()){
                        ToastUtils.showShort(R.string.plugin_not_found)
                        return false
                    }
                }catch (e: Exception){
                    ToastUtils.showShort(R.string.plugin_not_found)
                }
                return false
            }
        }
        return true
    }


}
