/*
 * After boot, a launch response delivered to WeChatModule.onResp must start MainActivity from the
 * application context. Its flags must equal FLAG_ACTIVITY_NEW_TASK exactly, the flag a start from
 * outside an activity needs, with no other flag set.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cmcm.health.main.MainActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.theweflex.react.WeChatModule;

import org.junit.Test;

import testing.BootedApp;

public class MainProcessDelegateTest extends BootedApp {
    @Test
    public void miniProgramResponseOpensMainActivity() throws Exception {
        awaitBoot();
        WeChatModule.onResp(new WXLaunchMiniProgram.Resp());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
