/*
 * Supplies AES-128 session keys together with that key encrypted under a fixed RSA public key. A
 * key is reused for up to 20 minutes and 1000 uses, then replaced. The reuse check and the swap
 * both run under one shared lock, while key generation and RSA wrapping happen outside it.
 */
package app.crypto.keys;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SessionKeyManager {

    private static final int MAXIMUM_KEY_LIFETIME_S = (int) TimeUnit.MINUTES.toSeconds(20);
    private static final int USE_COUNT_LIMIT = 1000;

    /**
     * Static, so every instance shares one lock for its own useCount, cacheTime and cachedKey.
     */
    public static final Object LOCK = new Object();

    public KeyGenerator keyGenerator;
    public PublicKey    publicKey;

    public int      useCount;
    /**
     * Seconds since the epoch when cachedKey was set; starting at 0 makes the first call always
     * generate a key.
     */
    public long     cacheTime;
    public app.crypto.keys.WrappedKey cachedKey;

    public SessionKeyManager() throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecureRandom secureRandom = new SecureRandom();
        // hex-encoded X.509 RSA public key
        String publicKeyHex = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";
        // Each pair of hex digits becomes one byte, with the first digit shifted left four bits.
        byte[] publicKeyBytes = new byte[publicKeyHex.length() / 2];
        for (int i = 0; i < publicKeyHex.length(); i += 2) {
            publicKeyBytes[i / 2] = (byte) ((Character.digit(publicKeyHex.charAt(i), 16) << 4)
                    + Character.digit(publicKeyHex.charAt(i + 1), 16));
        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        publicKey = KeyFactory.getInstance("RSA")
                               .generatePublic(keySpec);
        keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, secureRandom);
        useCount  = 0;
        cacheTime = 0;
    }

    /**
     * 获取当前版本
     */
    public static int getVersion() {
        return 1;
    }

    /**
     * 获取会话密钥
     */
    public app.crypto.keys.WrappedKey getSessionKey() throws GeneralSecurityException {
        long now = System.currentTimeMillis() / 1000;
        synchronized (LOCK) {
            // For example, a key cached at t=1000 s serves calls until t=2199 and for 1000 uses in
            // all; at t=2200, or on the 1001st call, control falls through to make a new key.
            if (((now - cacheTime) < MAXIMUM_KEY_LIFETIME_S) &&
                (useCount < USE_COUNT_LIMIT)) {

                useCount++;
                return cachedKey;
            }
        }
        // 生成密钥
        SecretKey secretKey = keyGenerator.generateKey();

        // 使用公钥加密对称密钥
        Cipher asymmetricCipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        asymmetricCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedKey = asymmetricCipher.doFinal(secretKey.getEncoded());

        app.crypto.keys.WrappedKey wrappedKey = new app.crypto.keys.WrappedKey(secretKey, encryptedKey);
        synchronized (LOCK) {
            // Rechecks because another thread may have swapped in a fresh key meanwhile; in that
            // case this thread's new key is discarded and the cached one is returned, so
            // concurrent callers share one key.
            if (((now - cacheTime) >= MAXIMUM_KEY_LIFETIME_S) ||
                (useCount >= USE_COUNT_LIMIT)) {
                cachedKey = wrappedKey;
                cacheTime = now;
                useCount  = 0;
            }
            useCount++;
            return cachedKey;
        }
    }
}
