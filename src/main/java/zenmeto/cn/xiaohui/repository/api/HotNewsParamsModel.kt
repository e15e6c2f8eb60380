/*
 * Holds the paging query for hot news and turns it into an encrypted string. jsonString serializes
 * the current property values with GsonUtil. encryptParams then passes that JSON to
 * RsaKeyUtil.encrypt together with a fixed key string written inline. Both values are computed
 * again on every read, so a copy made with data-class copy() encrypts its own values.
 */
package zenmeto.cn.xiaohui.repository.api

import com.lanvalor.xhcommonlib.utils.GsonUtil
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

data class HotNewsParamsModel(
        val userId: String,
        val channelId: Int,
        val pageSize: Int,
        val pageNo: Int,
        val companyName: String
) {

    val encryptParams: String
        @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
                InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
                NoSuchPaddingException::class)
        get() {
            return RsaKeyUtil.encrypt(
                    jsonString,
                    "fRt7uyo0oKDQU7+A8s8iGKwEtUgBmiKmNs+JDg7sPlIDqKH6dwnS/IXltto0V6hEO5T+Y2XEyEgWo3dANUPHYRyS4WbolCAZ/XxUw18m2Tr/m2jk57a+bNXNTBv2Dow3Ft3m600nwjMYacscjPiHQnkwm9dSvIbXb4xmkSYh2EBSkddsUuiur5xHFUaZTLYiUtlQZ0rZgnPhnNhCtM2aABwKCbQmSbmk9j6RO1pRNMrO3khvO1r81Y4M2HcVFbgFqptUzR7d2Raq8s0SwFzHWJZHuBHbPcTgmUDgyxyxHe52T8QVII2MlH94mCocF+cnX75fCbxLHD453GTSlQN7rA=="
            )
        }

    /**
     * encryptParams and jsonString have no backing fields, so a field-based serializer sees only
     * the five constructor properties.
     */
    val jsonString: String
        get() {
            return GsonUtil.objToJsonStr(this)
        }


    companion object {
        const val TAG = "HotNewsParamsModel"
    }
}
