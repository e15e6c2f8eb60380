/*
 * An empty class whose only content is the data binding @BindingBuildInfo annotation.
 */
package zenmeto.cn.xiaohui;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
