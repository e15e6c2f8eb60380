/*
 * Declares an interface with no members, implemented by SelectEnterprisesApiImpl.
 */
package zenmeto.cn.xiaohui.repository.api

interface SelectEnterprisesDataSource {
}
