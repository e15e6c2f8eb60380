/*
 * Fetches the current privacy and user agreement versions from the hc service and decides whether
 * either is newer than the versions saved on the device. getVersion posts the server's PrivacyBean
 * to a LiveData from LiveDataBus. The static checks compare a given bean against the one
 * savePrivacyBean stored in KeyValueDao under name and key "privacy". Saving a bean before
 * checking it makes the comparison equal and reports no update.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.LiveDataBus;
import zenmeto.cn.xiaohui.mvvm.bean.PrivacyBean;
import zenmeto.cn.xiaohui.mvvm.model.PrivacyModel;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;

public class PrivacyViewModel extends BaseViewModel {

    public static final int defaultPrivacyVersion = 1;

    public static final int defaultUserVersion = 1;

    public static final String privacyDaoName = "privacy";
    public static final String privacyDaoKey = "privacy";

    public static final String alternateHcBaseUrl = "https://hc-alt.example/";
    public static final String hcBaseUrl = "https://hc.example/";
    public MutableLiveData<PrivacyBean> privacyLiveData;

    public static boolean protocalUpdated = false;

    public PrivacyModel getPrivacyModel() {
        return RetrofitServiceGenerator.Companion.create(PrivacyModel.class, hcBaseUrl);
    }

    public void getVersion() {
        toSubscribe(getPrivacyModel().getVersion(), new Consumer<PrivacyBean>() {
            @Override
            public void accept(PrivacyBean privacyBean) throws Exception {
                LogUtils.i("MainActivity", "privacyBean=" + privacyBean.toString());
                getPrivacyLiveData().postValue(privacyBean);
            }
        }, new Consumer<Throwable>() {
            // On failure, observers still receive a value, a freshly built PrivacyBean, so the
            // LiveData hears back on both paths.
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.i("MainActivity", "throwable");
                throwable.printStackTrace();
                PrivacyBean privacyBean = new PrivacyBean();
                getPrivacyLiveData().postValue(privacyBean);
            }
        });
    }

    /**
     * Created from LiveDataBus under "PrivacyBean" on first call and kept in the public field
     * afterwards.
     */
    public MutableLiveData<PrivacyBean> getPrivacyLiveData() {
        if (null == privacyLiveData) {
            privacyLiveData = LiveDataBus.getInstance().with("PrivacyBean", PrivacyBean.class);
        }
        return privacyLiveData;
    }


    /**
     * The OR short-circuits, so the user check and its second store read are skipped when the
     * privacy version is already newer.
     */
    public static boolean isProtocalUpdate(PrivacyBean bean) {
        return isPrivatyProtocalUpdate(bean) ||
                isUserProtocalUpdate(bean);
    }

    /**
     * If a bean is stored, the server's pricacy must exceed it; with none stored it must exceed
     * defaultPrivacyVersion. For example, nothing stored and pricacy 2 gives 2 > 1, an update;
     * stored 3 and server 3 gives none. bean must not be null.
     */
    public static boolean isPrivatyProtocalUpdate(PrivacyBean bean) {
        PrivacyBean privacyBean = (PrivacyBean) KeyValueDao.getDao(privacyDaoName).getObject(privacyDaoKey);
        if (null != privacyBean) {
            if (bean.pricacy > privacyBean.pricacy) return true;
        } else {
            if (bean.pricacy > defaultPrivacyVersion) return true;
        }
        return false;
    }


    /**
     * Same rule as the privacy check, applied to the user field with defaultUserVersion as the
     * fallback.
     */
    public static boolean isUserProtocalUpdate(PrivacyBean bean) {
        PrivacyBean privacyBean = (PrivacyBean) KeyValueDao.getDao(privacyDaoName).getObject(privacyDaoKey);
        if (null != privacyBean) {
            if (bean.user > privacyBean.user) return true;
        } else {
            if (bean.user > defaultUserVersion) return true;
        }
        return false;
    }

    /**
     * Overwrites the single stored bean that both version checks read.
     */
    public static void savePrivacyBean(PrivacyBean privacyBean) {
        KeyValueDao.getDao(privacyDaoName).putObject(privacyDaoKey, privacyBean);
    }
}
