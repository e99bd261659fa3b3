/*
 * Builds an in-memory trust store from X.509 certificate streams. It returns null for a null or
 * empty list or when any step fails, and it closes the given streams in the finally step.
 */
package com.calrolix.lib_core.network.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

public class SSLHelper {

    /**
     * 获取证书，不需要读取证书只需要设为null即可
     */
    public static KeyStore getKeyStore(List<InputStream> inList) {
        if (inList == null || inList.size() == 0)
            return null;

        KeyStore keyStore = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance("PKCS12");
            // load(null, null) initializes an empty keystore, and entries cannot be added before
            // that.
            keyStore.load(null, null);
            int index = 0;
            for (InputStream in : inList) {
                Certificate cert = certificateFactory.generateCertificate(in);
                // Aliases follow list order, so three streams are stored as trust0, trust1 and
                // trust2.
                keyStore.setCertificateEntry("trust" + Integer.toString(index++), cert);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // A close that throws ends this loop and its stack trace is printed, but it does not
            // change the value returned.
            try {
                for (InputStream in : inList) {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return keyStore;
    }
}
