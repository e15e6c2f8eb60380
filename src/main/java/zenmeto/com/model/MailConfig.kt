/*
 * Exposes a Long chat-server value and a nullable IM user id.
 */
package zenmeto.com.model

interface MailConfig {
    /**
     * im服务器
     */
    fun getChatServer():Long

    fun getImUserId(): String?
}
