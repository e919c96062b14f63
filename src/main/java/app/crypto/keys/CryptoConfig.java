/*
 * Empty class; Encryptor accepts one but never reads it.
 */
package app.crypto.keys;

public class CryptoConfig {
}
