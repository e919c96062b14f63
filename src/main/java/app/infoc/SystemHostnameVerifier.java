package app.infoc;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * This verifier rejects whatever the platform default hostname verifier rejects.
 */
public class SystemHostnameVerifier implements HostnameVerifier
{
    @Override
    public boolean verify(String hostname,SSLSession session)
    { 
        	// Delegates straight to the platform default, so mismatched hostnames still fail.
        	return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
