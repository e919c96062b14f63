/*
 * Checks Encryptor's output layout and its session key reuse under Robolectric. The first test
 * swaps in a fresh RSA public key, reads the 8-byte header, unwraps the AES key with the matching
 * private key and opens the AES-GCM body. The second test watches the wrapped key bytes to see
 * when a new session key is made, by use count and by age.
 */
package app.crypto.keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EncryptorTest {

    /**
     * Reads two bytes little-endian as an unsigned value: bytes 0x00, 0x01 give 0 | 1 << 8 = 256.
     * The masks keep negative bytes from sign-extending.
     */
    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    private static byte[] wrappedKey(byte[] out) {
        // The wrapped key starts right after the 8-byte header, and its length is the u16 at
        // offset 2.
        return Arrays.copyOfRange(out, 8, 8 + u16(out, 2));
    }

    @Test
    public void outputOpensWithThePrivateKeyOfItsPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Encryptor encryptor = new Encryptor(null);
        // Replacing the manager's public key lets the test hold the matching private key.
        encryptor.keyManager.publicKey = pair.getPublic();
        byte[] data = "{\"steps\":1234}".getBytes(StandardCharsets.UTF_8);

        byte[] out = encryptor.encrypt(data);

        // The header as these asserts read it: byte 0 is 1, byte 1 the key manager's version,
        // bytes 2-3 the wrapped key length, byte 4 the IV length, byte 5 is 16, and bytes 6-7 the
        // length of everything after the header.
        int keySize = u16(out, 2);
        int ivSize = out[4];
        assertEquals(1, out[0]);
        assertEquals(SessionKeyManager.getVersion(), out[1]);
        // A 2048-bit RSA key wraps to exactly 256 bytes.
        assertEquals(256, keySize);
        assertEquals(12, ivSize);
        assertEquals(16, out[5]);
        assertEquals(out.length - 8, u16(out, 6));
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] aesKey = rsa.doFinal(out, 8, keySize);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV sits right after the wrapped key: offsets 264 to 275 for a 256-byte key and a
        // 12-byte IV.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                new GCMParameterSpec(128, out, 8 + keySize, ivSize));
        // The ciphertext with its GCM tag runs from offset 276 to the end.
        int at = 8 + keySize + ivSize;
        assertArrayEquals(data, aes.doFinal(out, at, out.length - at));
    }

    @Test
    public void keyIsReplacedAfter1000UsesOr20Minutes() throws Exception {
        Encryptor encryptor = new Encryptor(null);
        // This is use 1, and the loop makes uses 2 to 1000. Equal wrapped bytes show the wrapped
        // key itself is reused, since OAEP wrapping the same key twice gives different bytes.
        byte[] first = wrappedKey(encryptor.encrypt(new byte[1]));
        for (int i = 2; i <= 1000; i++) {
            assertArrayEquals(first, wrappedKey(encryptor.encrypt(new byte[1])));
        }
        // Use 1001 must bring different wrapped bytes.
        byte[] second = wrappedKey(encryptor.encrypt(new byte[1]));
        assertFalse(Arrays.equals(first, second));

        // cacheTime is in seconds. Setting it to 19 minutes ago keeps the key, and moving it back
        // another 60 s to 20 minutes makes the next call replace it.
        encryptor.keyManager.cacheTime = System.currentTimeMillis() / 1000 - 19 * 60;
        assertArrayEquals(second, wrappedKey(encryptor.encrypt(new byte[1])));
        encryptor.keyManager.cacheTime -= 60;
        assertFalse(Arrays.equals(second, wrappedKey(encryptor.encrypt(new byte[1]))));
    }
}
