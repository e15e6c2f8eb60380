/*
 * Process-wide singleton that records which user names currently have a raised hand. Because it
 * uses a HashSet, a repeated hand-up keeps one entry. The timeout and clearHandup calls both
 * remove the name in the same way.
 */
package zenmeto.cn.xiaohui.videomeeting.common

import java.util.HashSet

class HandupHolder private constructor(){
    var set:HashSet<String> = HashSet()
    fun someoneHandup(userName:String){
        set.add(userName)
    }
    fun someoneHandupTimeout(userName: String){
        set.remove(userName)
    }
    fun clearHandup(userName:String){
        set.remove(userName)
    }
    fun isHandingup(userName: String):Boolean{
        return set.contains(userName)
    }
    fun hasSomeoneHandup():Boolean{
        return set.isNotEmpty()
    }
    fun clear(){
        set.clear()
    }
    companion object{
        fun getInstance() = instanceLazy.value
        /**
         * Built on the first getInstance call, and SYNCHRONIZED mode makes concurrent first calls
         * share one instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HandupHolder()
        }
    }
}
