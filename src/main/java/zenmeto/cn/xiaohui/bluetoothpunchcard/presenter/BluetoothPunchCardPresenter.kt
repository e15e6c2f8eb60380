/*
 * Fetches the Bluetooth UUID list through the repository and reports the outcome to the view.
 * getBluetoothUuidList subscribes on the IO scheduler and observes on the Android main thread, so
 * view callbacks run there; success passes recordList, failure a fixed message. Each subscription
 * is added to disposables.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.bluetoothpunchcard.model.BlueToothUuidListPojo
import zenmeto.cn.xiaohui.bluetoothpunchcard.repository.BluetoothPunchCardRepository

/**
 * Description : 蓝牙打卡
 */
class BluetoothPunchCardPresenter(view : BluetoothPunchCardProtocol.View)
    : BasePresenterImpl<BluetoothPunchCardProtocol.View>(view),BluetoothPunchCardProtocol.Presenter  {
    companion object {
        private const val TAG = "BluetoothPunchCardPresenter"
    }

    private val repository = BluetoothPunchCardRepository.get(context)

    override fun getBluetoothUuidList(uuid: String?) {
        repository.getUuidList(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onUuidListSuccess(it) },{ onUuidListFailure(it) })
                .addTo(disposables)
    }

    private fun onUuidListSuccess(pojo: BlueToothUuidListPojo) {
        view.getBluetoothUuidListSuccess(pojo.recordList)
    }
    private fun onUuidListFailure(e : Throwable) {
        // The throwable itself is dropped; the view gets only this TAG-prefixed text.
        view.getBluetoothUuidListFailure("[$TAG]: 获取UUID列表失败")
    }
}
