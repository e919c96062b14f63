/*
 * Encrypts text with AES in CBC mode with PKCS5 padding into lowercase hex, and decrypts such hex
 * back to text. Both directions pad the key with padKey and reuse that padded key as the IV
 * through buildIv, so encrypt and decrypt must be given the same raw key. Any failure is printed
 * and returned as null.
 */
package app.stepcount;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static String transformation = "AES/CBC/PKCS5PADDING";
    public static String charset = "UTF-8";

    /**
     * Returns exactly 16 characters: longer keys are cut, and shorter ones are padded with spaces,
     * e.g. "abc" gets 13 spaces and an empty key becomes 16 spaces.
     */
    public static String padKey(String key) {
        int keyLen = !TextUtils.isEmpty(key) ? key.length() : 0;
        if (keyLen == 16) {
            return key;
        }
        if (keyLen > 16) {
            return key.substring(0, 16);
        }
        int more = keyLen % 16;
        if (keyLen > 0 && more == 0) {
            return key;
        }

        // 用空格补足16位
        StringBuilder sb = new StringBuilder(key);
        for (int i = 0; i < 16 - more; ++i) {
            sb.append(' ');
        }
        return sb.toString();
    }

    public static String encrypt(String dataRaw, String keyRaw) {
        try {
            keyRaw = padKey(keyRaw);
            SecretKeySpec key = new SecretKeySpec(keyRaw.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec iv = buildIv(keyRaw);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(dataRaw.getBytes(charset));

            StringBuilder sb = new StringBuilder("");
            String hex;
            if (encrypted != null && encrypted.length > 0) {
                for (int i = 0; i < encrypted.length; i++) {
                    // The 0xff mask maps the signed byte to 0..255, and a leading zero keeps two
                    // digits per byte, e.g. 10 becomes "0a".
                    hex = Integer.toHexString(encrypted[i] & 0xff);
                    if (hex.length() < 2) {
                        sb.append(0);
                    }
                    sb.append(hex);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String dataRaw, String keyRaw) {
        try {
            byte[] encrypted = null;
            if (dataRaw != null && !dataRaw.equals("")) {
                dataRaw = dataRaw.toUpperCase();
                // Two hex digits make one byte, so an odd last digit is dropped, e.g. 5 digits
                // give 2 bytes.
                int length = dataRaw.length() / 2;
                char[] hexChars = dataRaw.toCharArray();
                byte[] d = new byte[length];
                for (int i = 0; i < length; i++) {
                    int pos = i * 2;
                    // The high nibble is shifted left 4 and ORed with the low one: "3F" gives
                    // (3<<4)|15 = 63.
                    d[i] = (byte) ((hexValue(hexChars[pos]) << 4) | hexValue(hexChars[pos + 1]));
                }
                encrypted = d;
            }
            keyRaw = padKey(keyRaw);
            SecretKeySpec key = new SecretKeySpec(keyRaw.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec iv = buildIv(keyRaw);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static IvParameterSpec buildIv(String keyRaw) {
        IvParameterSpec ivParameterSpec = null;
        String iv = padKey(keyRaw);
        // The padded key is already 16 characters long, so the IV is the padded key itself.
        iv = iv.substring(0, 16);

        try {
            ivParameterSpec = new IvParameterSpec(iv.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ivParameterSpec;
    }

    /**
     * Lowercases the character, then finds it in the digit string, so 0-9 and a-f give 0-15 and
     * any other character gives -1.
     */
    public static byte hexValue(char hexChar) {
        String hex = "0123456789abcdef";
        hexChar = Character.toLowerCase(hexChar);
        return (byte) hex.indexOf(hexChar);
    }

}
