/*
 * Holds one news item with value-style equality. equals and hashCode both cover all eleven fields,
 * so two items with the same contents compare equal and hash alike. toString prints every field.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

class HotNewsDataItemPojo : Serializable {
    var id: String = ""                         //云动态的id
    var title: String? = null                   //标题
    var resourceId: Int = -1
    var resourceName: String? = null
    var author: String? = null
    var isTop: Int? = null
    var newTime: String? = null                 // 发布时间
    var coverImg: String? = null                // 封面图片
    var likeCount: Int = 0                  // 点赞数量
    var discussCount: Int = 0               // 评论数量
    var jumpLink: String? = null

    /**
     * 重写对比
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A null other gives a null javaClass, which never matches, so null returns false here
        // before the cast below.
        if (HotNewsDataItemPojo::class.java != other?.javaClass) {
            return false
        }
        // The cast and the !! cannot fail, because the class check above already passed.
        val that = other as HotNewsDataItemPojo?
        if (id != that!!.id) {
            return false
        }
        if (title != that.title) {
            return false
        }
        if (resourceId != that.resourceId) {
            return false
        }
        if (resourceName != that.resourceName) {
            return false
        }
        if (author != that.author) {
            return false
        }
        if (isTop != that.isTop) {
            return false
        }
        if (newTime != that.newTime) {
            return false
        }
        if (coverImg != that.coverImg) {
            return false
        }
        if (likeCount != that.likeCount) {
            return false
        }
        if (discussCount != that.discussCount) {
            return false
        }
        if (jumpLink != that.jumpLink) {
            return false
        }
        return true
    }

    /**
     * 重写计算 hashcode
     */
    override fun hashCode(): Int {
        // Folds each field with the multiplier 31, and a null field adds 0, so objects that are
        // equal under equals get the same hash. For example, a fresh item has id "" with hash 0
        // and title null adding 0; resourceId -1 then makes the result -1. Each later step
        // multiplies by 31, and Int overflow wraps silently.
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        // Int fields add their own value directly; likeCount.hashCode() gives the same number as
        // likeCount.
        result = 31 * result + resourceId
        result = 31 * result + (resourceName?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (isTop?.hashCode() ?: 0)
        result = 31 * result + (newTime?.hashCode() ?: 0)
        result = 31 * result + (coverImg?.hashCode() ?: 0)
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + discussCount.hashCode()
        result = 31 * result + (jumpLink?.hashCode() ?: 0)
        return result
    }

    /**
     * 重写toString
     */
    override fun toString(): String {
        // id is quoted because it is a non-null String, while nullable fields print as null.
        return "HotNewsDataItemPojo(id='$id', title=$title, resourceId=$resourceId, resourceName=$resourceName, author=$author, isTop=$isTop, newTime=$newTime, coverImg=$coverImg, likeCount=$likeCount, discussCount=$discussCount, jumpLink=$jumpLink)"
    }
}
