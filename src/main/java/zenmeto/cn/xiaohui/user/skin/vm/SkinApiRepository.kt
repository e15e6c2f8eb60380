/*
 * Wraps SkinApi behind one lazily created shared instance and exposes each endpoint as a suspend
 * function. Every call reads the current user token from UserService at that moment, builds the
 * Call and hands it to getDataOrThrow, returning what that yields. Nothing here catches, so any
 * exception reaches the caller.
 */
package zenmeto.cn.xiaohui.user.skin.vm

import com.lanvalor.xhbase.ext.getDataOrThrow
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.skin.bo.SkinItem
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator
import java.util.ArrayList

class SkinApiRepository {

    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first accesses build only one repository.
         */
        @JvmStatic
        val instance: SkinApiRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SkinApiRepository() }
    }

    /**
     * Created once with the repository and reused by every method.
     */
    private val skinApi: SkinApi = RetrofitServiceGenerator.createChameleon(SkinApi::class.java)

    suspend fun getPersonalSkinList(): ArrayList<SkinItem> {
        return skinApi.getPersonalSkinList(UserService.getInstance().currentUserToken).getDataOrThrow()
    }

    suspend fun getEnterpriseSkinList(): ArrayList<SkinItem> {
        return skinApi.getEnterpriseSkinList(UserService.getInstance().currentUserToken).getDataOrThrow()
    }

    suspend fun getMarketSkinList(): ArrayList<SkinItem> {
        return skinApi.getMarketSkinList(UserService.getInstance().currentUserToken).getDataOrThrow()
    }

    suspend fun getSkinFromMarket(skinId: Int) : SkinItem{
        return skinApi.getMarketSkinToList(UserService.getInstance().currentUserToken,skinId).getDataOrThrow()
    }

    /**
     * Sends no skinId to the same skin/skinSet path that setSkinUse calls with one.
     */
    suspend fun cancelSkinUse() : String{
        return skinApi.cancelSkinUse(UserService.getInstance().currentUserToken).getDataOrThrow()
    }


    suspend fun setSkinUse(skinId : Int): String {
        return skinApi.setSkinUse(UserService.getInstance().currentUserToken,skinId).getDataOrThrow()
    }

    suspend fun setEnterpriseSkinUse(skinId : Int) :String {
        return skinApi.setCompanySkinUse(UserService.getInstance().currentUserToken,skinId).getDataOrThrow()
    }

}
