/*
 * Configures TLS on an OkHttpClient.Builder in one of two ways. setAllCertificate first runs
 * initHttpsKey, which reads the listed certificate files from the assets crt folder and records
 * their subject and issuer names in certNames, clearing the map if any certificate expires within
 * 31 days. An empty certNames selects setTrustAllCertificate, which accepts any server certificate
 * and host name. Otherwise installCertificates builds a key store from every file in the crt
 * folder and uses the platform trust manager and host-name check with it. certNames is shared
 * between calls, so once it is filled, later initHttpsKey calls skip the reload.
 */
package com.lanvalor.xhcommonlib.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * Description:启用安卓https证书验证utils
 */
public class NetReqHttpsHelp {
    private static final String TAG = "X509TrustManager";
    /**
     * A single trust manager whose checks return without throwing, so every client and server
     * chain is accepted. OkHttp receives it together with the socket factory built from it.
     */
    private static final TrustManager[] TRUST_ALL_MANAGERS = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
    };
    /**
     * Built on the first call to setTrustAllCertificate and reused by later calls.
     */
    private static SSLSocketFactory trustAllSocketFactory = null;

    /**
     * 校证书有效期，只要有一个证书快到期，则不检查
     */
    private static HashMap<String, String> certNames = new HashMap<>();
    //证书资源

    private final static String[] certAssetFiles = {
            "cloudak47.com_with_chain.crt", "pispower.com_with_chain.crt",
            "codigger.com_with_chain.crt", "yespmp.com_with_chain.crt", "pispaas.com_with_chain.crt",
            "baodian.com.pem", "jiahuwan.com.pem"};

    private static boolean verifyHostname(String hostname, SSLSession session) {
        // Delegates to the platform's default verifier, which compares the host name with the
        // certificate in the session.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private static boolean verifyAllHostnames(String hostname, SSLSession session) {
        return true;
    }

    private static final String keyPrefix = "K";
    public static final String CERT_ALIAS_PREFIX = "NCB";

    /**
     * 根据证书资源,加载证书，失败时返回 null
     */
    private static ArrayList<Certificate> loadCertificates(Context context) {
        // If any file fails to parse, all loaded entries are discarded and null is returned.
        ArrayList<Certificate> certificates = new ArrayList<>();
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            AssetManager assets = context.getAssets();

            String[] list = assets.list("crt");
            for (int i = 0; i < list.length; i++) {
                // try-with-resources closes each stream even when parsing throws.
                try (InputStream in = assets.open("crt/" + list[i])) {
                    Certificate certificate = certificateFactory.generateCertificate(in);
                    certificates.add(certificate);
                }
            }
            return certificates;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 实现校验证书有效性
     */
    private static void installCertificates(Context context, OkHttpClient.Builder builder) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) sets up an empty in-memory store, which is required before any entry can
            // be set.
            keyStore.load(null);

            // When loadCertificates returns null, size() throws and the catch below logs it, so
            // the builder keeps its previous TLS settings.
            ArrayList<Certificate> certificates = loadCertificates(context);
            for (int i = 0; i < certificates.size(); i++) {
                // Each alias is the prefix plus the index (NCB0, NCB1, ...), which gives every
                // certificate its own entry.
                keyStore.setCertificateEntry(CERT_ALIAS_PREFIX + i, certificates.get(i));
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory uses the certificates in this key store as its trust anchors.
            trustManagerFactory.init(keyStore);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // OkHttp needs the trust manager that backs the socket factory, so the first manager
            // from the factory is cast to X509TrustManager.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(NetReqHttpsHelp::verifyHostname);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    public static void initHttpsKey(Context context) {
        // The files are loaded only while certNames is empty, so after a successful fill later
        // calls do nothing; after the map is cleared, each call reads the files again.
        if (certNames.isEmpty()) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                X509Certificate certificate;
                String name, issure;
                for (String certAssetFile : certAssetFiles) {
                    try (InputStream in = context.getAssets().open("crt/" + certAssetFile)) {
                        certificate = (X509Certificate) certificateFactory
                                .generateCertificate(in);
                    }
                    name = certificate.getSubjectDN().getName();
                    issure = certificate.getIssuerDN().getName();
                    certNames.put(keyPrefix + name, name);
                    certNames.put(keyPrefix + issure, issure);
                    Date certificateNotAfter = certificate.getNotAfter();
                    // For example, a certificate whose notAfter date is 20 days away falls inside
                    // the 31-day window, so certNames is cleared and the method returns, which
                    // makes setAllCertificate fall back to trust-all.
                    if ((certificateNotAfter != null)
                            && (certificateNotAfter.getTime() < System.currentTimeMillis()
                            + 1000L * 60 * 60 * 24 * 31)) { // 证书离过期还有1个月,不检查
                        certNames.clear();
                        return;
                    }
                }

            } catch (Exception e) {
                // An exception partway through keeps the names added before it, so certNames can
                // be non-empty after a partial load.
                e.printStackTrace();
            }
        }

    }

    /**
     * 证书有效时校验证书,否则信任所有证书
     */
    public static void setAllCertificate(OkHttpClient.Builder builder) {
        LogUtils.e(TAG, builder.toString());
        try {
            initHttpsKey(Cxt.get());
            // An empty certNames, caused by a certificate close to expiry or by a failure before
            // any name was added, selects trust-all; otherwise the bundled certificates are
            // installed.
            if (certNames.isEmpty()) {
                setTrustAllCertificate(builder);
            } else {
                installCertificates(Cxt.get(), builder);
            }
            android.util.Log.i("allCertificate", "size:" + certNames.size());
        } catch (Exception e) {
            // Exceptions, including the one from Cxt.get() when set() has not run, are logged and
            // leave the builder as it was.
            e.printStackTrace();
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 设置信任所有证书，一路信任
     */
    public static void setTrustAllCertificate(OkHttpClient.Builder builder) {
        try {
            // The socket factory is created once with the "SSL" protocol and the accept-all
            // manager, then reused.
            if (trustAllSocketFactory == null) {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, TRUST_ALL_MANAGERS, new SecureRandom());
                trustAllSocketFactory = sslContext.getSocketFactory();
            }
            builder.sslSocketFactory(trustAllSocketFactory, (X509TrustManager) TRUST_ALL_MANAGERS[0]);
            // Every host name is accepted without comparing it with the certificate.
            builder.hostnameVerifier(NetReqHttpsHelp::verifyAllHostnames);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }
}
