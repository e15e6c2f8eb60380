/*
 * Base view model that gives every subclass HttpRepository.instance as repository.
 */
package zenmeto.cn.xiaohui.system.mvvm

import com.lanvalor.xhbase.mvvm.MvvmViewModel
import zenmeto.cn.xiaohui.repository.api.HttpRepository

open class HttpViewModel : MvvmViewModel() {
    val repository: HttpRepository = HttpRepository.instance
}
