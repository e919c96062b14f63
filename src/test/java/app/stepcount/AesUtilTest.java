package app.stepcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AesUtilTest {
    @Test
    public void stepDataRoundTripsWithAShortToken() {
        String data = "{\"stepInfoList\":[{\"timestamp\":1700000000,\"step\":1234}]}";
        String hex = AesUtil.encrypt(data, "token");
        assertNotEquals(data, hex);
        assertEquals(data, AesUtil.decrypt(hex, "token"));
    }
}
