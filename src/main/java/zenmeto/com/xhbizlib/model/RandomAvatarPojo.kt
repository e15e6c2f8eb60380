package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * <P>
 * 随机默认头像的Pojo。
 * </P>
 *
 */
data class RandomAvatarPojo(
        @SerializedName("avatar_url") var avatarUrl : String ?= null) : BasePojo()
