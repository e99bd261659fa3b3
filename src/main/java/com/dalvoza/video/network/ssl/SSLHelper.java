/*
 * Builds an in-memory PKCS12 KeyStore that holds one trusted certificate per X.509 input stream,
 * aliased trust0, trust1 and so on in list order. It returns null for a null or empty list, or
 * when any certificate fails to load, and it tries to close every stream in all cases.
 */
package com.dalvoza.video.network.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

public class SSLHelper {

    public static KeyStore getKeyStore(List<InputStream> certificates) {
        if(certificates == null || certificates.size()==0)
            return null;

        KeyStore keyStore = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance("PKCS12");
            // Loading with null initialises an empty store, which setCertificateEntry needs before
            // any entry is added.
            keyStore.load(null, null);
            int index = 0;
            for (InputStream is : certificates) {
                Certificate cert = cf.generateCertificate(is);
                keyStore.setCertificateEntry("trust"+Integer.toString(index), cert);
                index++;
            }

        } catch (Exception e) {
            e.printStackTrace();
            keyStore = null;
        } finally {
            try {
                for (InputStream is : certificates) {
                    if (is!=null)
                        is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return keyStore;
    }
}
