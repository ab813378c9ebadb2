/*
 * Builds TLS key and trust material for HTTPS clients. loadKeyManagers turns a password-protected
 * BKS store into key managers, and loadTrustManagers builds trust managers from X.509 certificate
 * streams. systemTrustManager and systemHostnameVerifier forward each check to the platform
 * defaults. Both loaders return null when their input is missing or a step throws. The two static
 * delegates look up the platform trust manager through platformTrustManager on every call instead
 * of caching it.
 */
package net.selladex;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslSupport {

    public static KeyManager[] loadKeyManagers(InputStream bks, String password) {
        KeyManager[] keyManagers = null;
        // A null stream or password skips loading and returns null.
        if (bks != null && password != null) {
            try {
                KeyStore ks = KeyStore.getInstance("BKS");
                ks.load(bks, password.toCharArray());
                KeyManagerFactory factory =
                        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password unlocks the store and its private keys; if a key uses a
                // different password, init throws and the method returns null.
                factory.init(ks, password.toCharArray());
                keyManagers = factory.getKeyManagers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return keyManagers;
    }

    public static TrustManager[] loadTrustManagers(InputStream... cers) {
        TrustManager[] trustManagers = null;
        // A null or empty argument returns null rather than an empty set of trust managers.
        if (cers != null && cers.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty in-memory store to receive the certificates.
                keystore.load(null);
                int index = 0;
                for (InputStream cer : cers) {
                    // Each certificate is stored under its position as alias, so three streams
                    // become entries "0", "1" and "2".
                    keystore.setCertificateEntry(Integer.toString(index++),
                            certificateFactory.generateCertificate(cer));
                    // Each stream is closed here once parsed, so the caller hands the streams
                    // over.
                    if (cer != null) {
                        try {
                            cer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                TrustManagerFactory factory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Trust managers built from this store accept only chains that lead to the
                // supplied certificates.
                factory.init(keystore);
                trustManagers = factory.getTrustManagers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trustManagers;
    }

    /** Validates certificates against the platform's default trust store. */
    public static X509TrustManager systemTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Each check builds a new platform trust manager, so it uses the system store as it is
            // at that moment; lookup failures surface as CertificateException.
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // If no platform trust manager is available, this returns an empty issuer list
                // instead of throwing.
                return new X509Certificate[0];
            }
        }
    };

    /**
     * Delegates at call time, so a later change to HttpsURLConnection's default verifier takes
     * effect.
     */
    public static HostnameVerifier systemHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Initialising the factory with a null KeyStore makes it use the system default trust store;
     * the first X509TrustManager found is returned.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Security exceptions from the factory lookup or init are rewrapped, so callers only
            // handle CertificateException.
            throw new CertificateException(e);
        }
        // Reached when the factory returns no X509TrustManager.
        throw new CertificateException("No X509TrustManager available");
    }
}
