/*
 * Certificate checker that forwards client and server chain checks to the platform's default X509
 * trust manager, built anew from the default TrustManagerFactory on each call.
 */
package app.infoc;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager
{
    @Override
    public void checkClientTrusted(X509Certificate[] chain,String authType) throws CertificateException
    {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }
 
    @Override
    public void checkServerTrusted(X509Certificate[] chain,String authType) throws CertificateException
    {
        defaultTrustManager().checkServerTrusted(chain, authType);
	}
 
    @Override
    public X509Certificate[] getAcceptedIssuers() 
    {
        	return null;
    }

    // 取系统默认的证书校验器
    private static X509TrustManager defaultTrustManager() throws CertificateException
    {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager among the factory's managers is used; if there is none, a
            // CertificateException is thrown so that the check fails.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Factory setup errors are rethrown as CertificateException, which both check methods
            // declare, so callers see a failed check.
            throw new CertificateException(e);
        }
        throw new CertificateException("no default X509TrustManager");
    }
}
