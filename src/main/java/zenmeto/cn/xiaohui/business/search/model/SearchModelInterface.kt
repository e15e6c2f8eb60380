/*
 * Declares an empty marker interface with no methods or properties.
 */
package zenmeto.cn.xiaohui.business.search.model

interface SearchModelInterface
