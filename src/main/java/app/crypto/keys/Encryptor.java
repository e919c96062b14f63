/*
 * Hybrid encryption of byte arrays. Each call takes a cached AES session key and its RSA-wrapped
 * form from SessionKeyManager, encrypts the data with AES-GCM under a fresh IV, and packs a
 * header, the wrapped key, the IV and the ciphertext into one array. A failure while building the
 * key manager is kept and rethrown by every later encrypt call.
 */
package app.crypto.keys;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class Encryptor {

    public SessionKeyManager keyManager;
    public SecureRandom      random;
    /**
     * Set when the SessionKeyManager constructor throws; keyManager then stays null, which is why
     * encrypt checks this first.
     */
    public GeneralSecurityException initError;

    public Encryptor(CryptoConfig config) {
        initError = null;
        random    = new SecureRandom();
        try {
            keyManager = new SessionKeyManager();
        } catch (GeneralSecurityException e) {
            initError = e;
        }
    }

    public byte[] encrypt(byte[] bytes) throws GeneralSecurityException {
        if (initError != null) {
            throw initError;
        }
        WrappedKey wrappedKey = keyManager.getSessionKey();
        SecretKey  symmetricKey   = wrappedKey.key;
        byte[]     encryptedKey   = wrappedKey.wrappedKey;
        Cipher     symmetricCipher = Cipher.getInstance("AES/GCM/NoPadding");
        byte[]     iv;
        byte[]     encryptedBytes;
        // SDK_INT above 20 means API 21 or later, where the IV is 12 random bytes with a 128-bit
        // tag; on older versions the cipher picks the IV and it is read back afterwards.
        if (Build.VERSION.SDK_INT > 20) {
            // for API>=21, set explicitly iv
            iv = new byte[12];
            random.nextBytes(iv);
            symmetricCipher.init(Cipher.ENCRYPT_MODE, symmetricKey, new GCMParameterSpec(128, iv));
            encryptedBytes = symmetricCipher.doFinal(bytes);
        } else {
            // for API<=20, iv is generated automatically
            symmetricCipher.init(Cipher.ENCRYPT_MODE, symmetricKey);
            encryptedBytes = symmetricCipher.doFinal(bytes);
            iv             = symmetricCipher.getIV();
        }

        // Wrapper Version       [1 byte]
        // Payload Version       [1 byte]
        // Wrapped AES Key Size  [2 bytes]
        // IV Size               [1 byte]
        // Tag size              [1 byte]
        // Payload Size          [2 bytes]
        // Wrapped Key Bytes     [n bytes]
        // IV Bytes              [n bytes]
        // Payload               [n bytes]
        byte[] result = new byte[8 + encryptedKey.length + iv.length + encryptedBytes.length];
        // Two-byte sizes are little-endian, low byte first, keeping only the low 16 bits. For
        // example, a 256-byte wrapped key, a 12-byte IV and 100 bytes of ciphertext give 376 bytes
        // in total: result[2..3] are 0x00,0x01, and payloadSize 368 is stored as 0x70,0x01.
        result[0] = 1;
        result[1] = (byte) SessionKeyManager.getVersion();
        result[2] = (byte) (encryptedKey.length & 0xff);
        result[3] = (byte) ((encryptedKey.length >> 8) & 0xff);
        result[4] = (byte) iv.length;
        // Tag size in bytes, matching the 128-bit GCM tag that doFinal appends to encryptedBytes.
        result[5] = 16;
        int payloadSize = encryptedKey.length + iv.length + encryptedBytes.length;
        result[6] = (byte) (payloadSize & 0xff);
        result[7] = (byte) ((payloadSize >> 8) & 0xff);

        System.arraycopy(encryptedKey, 0, result, 8, encryptedKey.length);
        System.arraycopy(iv, 0, result, 8 + encryptedKey.length, iv.length);
        System.arraycopy(encryptedBytes, 0, result, 8 + encryptedKey.length + iv.length, encryptedBytes.length);
        return result;
    }

    /**
     * Encryptor holder
     */
    public static class InstanceHolder {
        /**
         * Built once, on first access of InstanceHolder, with a null config.
         */
        public final static Encryptor INSTANCE = new Encryptor(null);
    }
}
