/*
 * Builds signed POST requests for the server. The constructor stamps every request with the
 * current time, the installation's device id, a device type and, once logged in, the session id;
 * callers then add their body parameters and call signature(), which signs the body parameters
 * minus the names in ExcludeSig and adds the result as "signature". Because signing reads the
 * parameters present at that moment, anything added after signature() is not covered. Subclasses
 * supply the host by prefixing the relative uri.
 */
package com.ralrivel.lolteacher.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.util.Installation;
import com.ralrivel.lolteacher.util.ModelUtil;
import com.ralrivel.lolteacher.util.SHA1Utils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class LolRequestParams extends RequestParams {

    private static SSLContext sSLContext;

    public LolRequestParams(String uri) {
        super(uri);
        setMethod(HttpMethod.POST);
        // The timestamp is the millisecond clock at construction, so a params object built early
        // and sent late carries the earlier time.
        addParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        addParameter("KEY_DEVICEID", Installation.id(LolApplication.getContext()));
        // deviceType is 14 only when the app runs in cloud model and the uri contains the
        // version-check path, e.g. a SimpleRequestParams for mobile/checkupdate/findMaxVersion.do
        // in cloud model; every other request sends 1.
        if (ModelUtil.isCloudModel() && uri.indexOf("mobile/checkupdate/findMaxVersion.do") != -1) {
            addParameter("deviceType", 14);
        } else {
            addParameter("deviceType", 1);
        }
        // Requests made before login, when no session id is stored, go out without KEY_SESSIONID
        // rather than with an empty value.
        String sessionId = LoginSession.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            addParameter("KEY_SESSIONID", sessionId);
        }
    }

    /**
     * Numbers and other values go into the body as their text.
     */
    public void addBodyParameter(String name, Object value) {
        // String.valueOf turns 5 into "5" and a null value into the text "null", which is then
        // sent and, unless excluded, signed like any other body value.
        addBodyParameter(name, String.valueOf(value));
    }

    public void signature() {
        // Only the filtered body parameters are signed, together with the fixed key string; the
        // key itself is not added to the request.
        String signature = SHA1Utils.makeSignature(filterNotNeedSigParams(getBodyParams()),
                "SIGNATURE_SECRET_PLACEHOLDER");
        // If makeSignature yields null or an empty string, no signature parameter is added and the
        // request goes out unsigned.
        if (!TextUtils.isEmpty(signature)) {
            addParameter("signature", signature);
        }
    }

    /**
     * Returns a new list in the original order that drops each entry whose name is in ExcludeSig;
     * duplicates of an included name are all kept, and the input list is left untouched, so
     * excluded values are still sent.
     */
    private List<KeyValue> filterNotNeedSigParams(List<KeyValue> kvs) {
        List<KeyValue> filtered = new ArrayList<>();
        for (KeyValue kv : kvs) {
            if (!ExcludeSig.excludeSigKeys.contains(kv.key)) {
                filtered.add(kv);
            }
        }
        return filtered;
    }

    /**
     * 获取sslcontext
     */
    private static SSLContext getSSLContext(Context context) {
        if (null != sSLContext) {
            return sSLContext;
        } else {
            try {
                CertificateFactory certificateFactory = CertificateFactory
                        .getInstance("X.509");
                Certificate certificate = certificateFactory
                        .generateCertificate(context.getAssets().open(
                                "leichi.crt"));
                KeyStore keyStore = KeyStore.getInstance(KeyStore
                        .getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", certificate);
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                sSLContext = SSLContext.getInstance("TLS");
                sSLContext.init(null,
                        trustManagerFactory.getTrustManagers(), null);
                return sSLContext;
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static SSLContext getSSLContext() {
        if (null != sSLContext) {
            return sSLContext;
        } else {

            try {

                sSLContext = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sSLContext.init(null, null, null);
                return sSLContext;

            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Names listed here are still sent but left out of the signature input; the list is filled
     * once when the class is first used, and matching is exact and case-sensitive.
     */
    static class ExcludeSig {
        static List<String> excludeSigKeys = new ArrayList<>();
        static {
            excludeSigKeys.add("rand");
            excludeSigKeys.add("lessonTaskParams");
            excludeSigKeys.add("userIds");
            excludeSigKeys.add("klassIdStr");
            excludeSigKeys.add("klassMessageFiles"); // 发送班级消息
            excludeSigKeys.add("judgementResult");
            excludeSigKeys.add("serialVersionUID");
        }
    }

}
