/*
 * Fetches the server time over the network and keeps both the time and a time difference in a
 * key-value store under a single domain. The network load is built fresh on each call, runs on the
 * IO scheduler and delivers results on the Android main thread. The cache methods are plain
 * synchronous reads and writes.
 */
package zenmeto.cn.xiaohui.repository

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.repository.api.OthersApiDataSourceImpl
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.ServerTimePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

class ServerTimeRepository(val context: Context) {
    private val othersApiDataSource: OthersApiDataSourceImpl = OthersApiDataSourceImpl()
    private val keyValueDao = KeyValueDao.getDao(SERVER_TIME_DOMAIN)


    companion object {
        const val SERVER_TIME_DOMAIN = "DOMAIN_OF_SERVER_TIME"
        const val SERVER_TIME_DIFF_KEY = "KEY_OF_SERVER_TIME_DIFF"
        const val SERVER_TIME_KEY = "KEY_OF_SERVER_TIME"
    }


    fun loadServerTimeForNetwork(): Observable<ServerTimePojo> {
        // A missing UserService instance or a null token falls back to an empty token, and the
        // request is still made.
        val token = UserService.getInstance()?.currentUserToken ?: ""
        return RxRetrofitEnhancer.Builder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .load(othersApiDataSource.loadSystemTime(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun setServerTimeIntoCache(time: Long?) {
        // A null time leaves any earlier stored value in place. The time is saved as a Long under
        // SERVER_TIME_KEY.
        if (time != null) {
            keyValueDao.save(SERVER_TIME_KEY, time)
        }
    }

    fun getServerTimeFromCache(): Long {
        return keyValueDao.getLong(SERVER_TIME_KEY)
    }

    fun setServerTimeDiffIntoCache(diff: Long?) {
        if (diff != null) {
            // The diff is stored as a string, which is why getServerTimeDiffFromCache returns
            // String? and callers must parse the value themselves. A null diff leaves the old
            // entry untouched.
            keyValueDao.save(SERVER_TIME_DIFF_KEY, diff.toString())
        }
    }

    fun clearServerTimeDiffFromCache() {
        keyValueDao.remove(SERVER_TIME_DIFF_KEY)
    }

    fun getServerTimeDiffFromCache(): String? {
        return keyValueDao.get(SERVER_TIME_DIFF_KEY)
    }
}
