/*
 * Pairs an AES key with its RSA-encrypted bytes; Encryptor encrypts with key and writes wrappedKey
 * into its output.
 */
package app.crypto.keys;

import javax.crypto.SecretKey;

public class WrappedKey {
    public SecretKey key;
    public byte[]    wrappedKey;

    public WrappedKey(SecretKey key, byte[] wrappedKey) {
        this.key        = key;
        this.wrappedKey = wrappedKey;
    }
}
