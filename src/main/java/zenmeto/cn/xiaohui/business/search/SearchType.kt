/*
 * Names the three search categories: contacts, groups and chat history.
 */
package zenmeto.cn.xiaohui.business.search

enum class SearchType {
    TYPE_CONTACT, TYPE_GROUP, TYPE_HISTORY
}
