/*
 * Turns bytes into lowercase hex, two digits per byte; the 0xff mask prints -1 as ff.
 */
package app.device;

public class HexUtils {
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
