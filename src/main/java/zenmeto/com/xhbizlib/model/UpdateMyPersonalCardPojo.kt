package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * <P>
 * 更新我的名片id的Pojo。
 * </P>
 *
 */
data class UpdateMyPersonalCardPojo(
        @SerializedName("card_id") var cardId: Long) : BasePojo()
