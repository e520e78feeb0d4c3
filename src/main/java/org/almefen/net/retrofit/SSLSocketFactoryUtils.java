/*
 * Builds TLS pieces whose server certificate checks go to the platform's default X509 trust
 * manager, found through TrustManagerFactory with the default keystore. createSSLSocketFactory
 * puts the manager from createTrustManager into a TLS SSLContext. MyX509TrustManager does the same
 * delegation and also prints the leaf certificate once it passes. The hostname verifier delegates
 * to the platform default verifier.
 */
package org.almefen.net.retrofit;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            // Any failure in getting or initializing the context is swallowed and the returned
            // factory stays null, so callers must check for null.
            SSLContext sc = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered.
            sc.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }

    public static X509TrustManager createTrustManager() {
        X509TrustManager tm = null;
        try {
            // If getDefaultTrustManager throws, the catch below swallows it and null is returned.
            final X509TrustManager defaultTm = getDefaultTrustManager();
            tm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {

                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTm.checkServerTrusted(chain, authType);
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    // Reports no accepted issuers, whereas MyX509TrustManager passes on the
                    // default manager's list.
                    return new java.security.cert.X509Certificate[0];
                }
            };
        } catch (Exception e) {
        }
        return tm;
    }

    private static X509TrustManager getDefaultTrustManager() {
        try {
            // Initializing with a null KeyStore loads the platform's default trusted CAs.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // Returns the first X509TrustManager among those the factory produced.
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) {
                    return (X509TrustManager) t;
                }
            }
        } catch (GeneralSecurityException e) {
            // Checked security failures are rethrown unchecked.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    public static TrustManager[] getTrustManagers() {
        // A new MyX509TrustManager per call, each resolving its own default delegate.
        return new X509TrustManager[]{new MyX509TrustManager()};
    }

    /**
     * 校验域名
     *
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The result is whatever the platform default verifier returns for this host and
            // session.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public static class MyX509TrustManager implements X509TrustManager {

        /**
         * Resolved when the instance is created; an IllegalStateException from
         * getDefaultTrustManager propagates out of the constructor.
         */
        private final X509TrustManager defaultTm = getDefaultTrustManager();

        public void checkClientTrusted(X509Certificate[] certificates, String authType) {
            return;
        }

        public void checkServerTrusted(X509Certificate[] cert, String type) throws CertificateException {
            // Throws CertificateException when the default manager rejects the chain, so the print
            // below runs only for accepted chains.
            defaultTm.checkServerTrusted(cert, type);
            System.out.println("cert: " + cert[0].toString() + ", authType: " + type);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return defaultTm.getAcceptedIssuers();
        }
    }

}
