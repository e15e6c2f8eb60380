/*
 * Holds app-wide network settings in a lazily created shared instance and sets up the request
 * classes. init must run before any request. It hands the context to JsonRestRequest and
 * FileRequest and stores the version, the app id and the source of server addresses. It then runs
 * JsonRestRequest.init, installs a TLS socket factory for HttpsURLConnection and saves the version
 * name in SPUtils. getAppVersionName reads that saved value rather than the field.
 */
package zenmeto.cn.xiaohui.xhnetlib.route;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;

public class NetReqInitHelp {
    private static volatile NetReqInitHelp mInstance;
    public String appVersionName;
    public String appId;
    /**
     * Null until init runs; SpaceServerRequest reads it to get its default host.
     */
    public  IChatServerApi chatServerApi;

    public static NetReqInitHelp getInstance() {
        if (mInstance == null) {
            synchronized (NetReqInitHelp.class) {
                if (mInstance == null) {
                    mInstance = new NetReqInitHelp();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, String appVersionName, String appId,IChatServerApi chatServerApi){
        JsonRestRequest.appContext = context;
        FileRequest.appContext = context;
        this.appVersionName = appVersionName;
        this.appId = appId;
        this.chatServerApi=chatServerApi;
        JsonRestRequest.init();
        configureSsl();
        SPUtils.getInstance().put("appVersionName",appVersionName);
    }

    public String getAppVersionName(){
        // Because this reads persistent storage, a value saved by init in an earlier run is
        // returned even before init runs in the current process.
        return  SPUtils.getInstance().getString("appVersionName");
    }

    private void configureSsl() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagerFactory.getTrustManagers(), null);
            sslSocketFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // If any step threw, the stack trace is printed and the existing default factory is left
        // in place.
        if (sslSocketFactory != null) {
            // Default SSLSocketFactory to HttpsURLConnection
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        }
    }
}
