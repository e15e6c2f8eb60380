/*
 * Loads the personal, enterprise and market skin lists into separate LiveData, and runs the skin
 * actions: fetch from market, try, apply and cancel. Each action sets skinLoadStatus at once, runs
 * its repository call in a toFlow block tied to skinUseStatus, posts a loaded code, and ends with
 * a SkinApplyStatus whose number names the action. Apart from the market fetch, each action then
 * saves the companion's skin control flag as true for the current chat server and IM user.
 */
package zenmeto.cn.xiaohui.user.skin.vm

import androidx.lifecycle.MutableLiveData
import com.lanvalor.xhbase.mvvm.MvvmViewModel
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.skin.bo.SkinApplyStatus
import zenmeto.cn.xiaohui.user.skin.bo.SkinItem

class SkinViewModel : MvvmViewModel() {


    private val repository = SkinApiRepository.instance

    val personalSkinList = MutableLiveData<ArrayList<SkinItem>>()
    val enterpriseSkinList = MutableLiveData<ArrayList<SkinItem>>()
    val marketSkinList = MutableLiveData<ArrayList<SkinItem>>()

    val skinUseStatus = MutableLiveData<SkinApplyStatus>()

    /**
     * Holds the companion codes: LOADING_MARKET or LOADING while a call runs, then MARKET_LOADED
     * or LOADED once it returns.
     */
    val skinLoadStatus = MutableLiveData<Int>()

    fun getPersonalSkinList() {
        toFlow(personalSkinList){
            repository.getPersonalSkinList()
        }
    }

    fun getEnterpriseSkinList() {
        toFlow(enterpriseSkinList) {
            repository.getEnterpriseSkinList()
        }
    }

    fun getMarketSkinList() {
        toFlow(marketSkinList) {
            repository.getMarketSkinList()
        }
    }

    fun getSkinFromMarket(skinId: Int) {
        // Uses value so the loading code is in place before the block posts MARKET_LOADED; value
        // must be set on the main thread.
        skinLoadStatus.value = LOADING_MARKET
        toFlow(skinUseStatus, false) {
            val skinItem = repository.getSkinFromMarket(skinId)
            skinLoadStatus.postValue(MARKET_LOADED)
            // Code 4 carries the fetched skin; the other actions send 1 apply personal, 2 apply
            // enterprise, 3 try and 5 cancel, all without an item.
            SkinApplyStatus(4, skinItem)
        }
    }


    fun tryPersonalSkin(id: Int) {
        skinLoadStatus.value = LOADING // set at once: a posted value is lost when the answer posts its own first
        toFlow(skinUseStatus, false) {
            repository.setSkinUse(id)
            // Reached only if setSkinUse returns without throwing, so the stored flag is left as
            // it was when the call fails.
            saveSkinControlFlag(true)
            skinLoadStatus.postValue(LOADED)
            SkinApplyStatus(3)
        }
    }

    fun applyPersonalSkin(id: Int) {
        skinLoadStatus.value = LOADING
        toFlow(skinUseStatus, false) {
            repository.setSkinUse(id)
            saveSkinControlFlag(true)
            skinLoadStatus.postValue(LOADED)
            SkinApplyStatus(1)
        }
    }

    fun applyEnterpriseSkin(id: Int) {
        skinLoadStatus.value = LOADING
        toFlow(skinUseStatus, false) {
            repository.setEnterpriseSkinUse(id)
            saveSkinControlFlag(true)
            skinLoadStatus.postValue(LOADED)
            SkinApplyStatus(2)
        }
    }

    fun cancelPersonSkin() {
        skinLoadStatus.value = LOADING
        toFlow(skinUseStatus, false) {
            repository.cancelSkinUse()
            saveSkinControlFlag(true)
            skinLoadStatus.postValue(LOADED)
            SkinApplyStatus(5)
        }
    }


    companion object {
        const val LOADING_MARKET = 1
        const val LOADING = 2
        const val LOADED = 3
        const val MARKET_LOADED = 4


        private const val SETTING_FLAG_KEY = "SKIN_PROPERTIES_SETTING_FLAG"

        // The flag is stored per chat server and per IM user
        @JvmStatic
        fun saveSkinControlFlag(data: Boolean) {
            // For example, server id 7 and IM name u1 give the key
            // SKIN_PROPERTIES_SETTING_FLAG7u1.
            val key = SETTING_FLAG_KEY + ChatServerService.getInstance().getCurrentChatServerId() + UserService.getInstance().getCurrentIMName()
            KeyValueDao.getDao("skin_chameleon").save(key, data)
        }


        @JvmStatic
        fun getSkinControlFlag(): Boolean {
            // Must build the key exactly as saveSkinControlFlag does, or it reads a different
            // entry.
            val key = SETTING_FLAG_KEY + ChatServerService.getInstance().getCurrentChatServerId() + UserService.getInstance().getCurrentIMName()

            return KeyValueDao.getDao("skin_chameleon").getBoolean(key)
        }
    }


}
