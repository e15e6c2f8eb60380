/*
 * Combines the data-binding mappers of two app modules into one, added in constructor order.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new zenmeto.cn.xiaohui.DataBinderMapperImpl());
    addMapper(new zenmeto.cn.powerbabe.mail.DataBinderMapperImpl());
  }
}
