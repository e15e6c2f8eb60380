/*
 * Lazily creates one LiveData holder for an SMS-send result and returns the same instance on every
 * call.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import zenmeto.cn.xiaohui.mvvm.bean.BusinessSmsSendBean;

public class DemoViewModel extends BaseViewModel {
   private MutableLiveData<BusinessSmsSendBean> smsSendLiveData;


   public MutableLiveData<BusinessSmsSendBean> getSmsSendPojo(){
      if (smsSendLiveData == null){
         smsSendLiveData = new MutableLiveData<>();
      }
      return smsSendLiveData;
   }


}
