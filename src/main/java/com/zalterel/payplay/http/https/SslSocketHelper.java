/*
 * Builds a TLS socket factory and a matching trust manager from the platform's default trust
 * store, returned together so an HTTP client can be given both.
 */
package com.zalterel.payplay.http.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup for the HTTP client: the platform's trusted certificates.
 */
public class SslSocketHelper {

    /**
     * Holds the pair that getSslConfig returns; both fields are set there before it returns.
     */
    public static class SslConfig {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig getSslConfig() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            SslConfig config = new SslConfig();
            // If several X509 trust managers come back, the last one is kept.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    config.trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{config.trustManager}, null);
            config.sslSocketFactory = context.getSocketFactory();
            return config;
        } catch (GeneralSecurityException e) {
            // Any failure to set up TLS comes out as an unchecked exception rather than a null
            // config.
            throw new IllegalStateException(e);
        }
    }
}
