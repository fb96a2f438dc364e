/*
 * Checks two plugin rules against the SDK logs: Qilin's role events clean up their inputs, and
 * Toutiao's ssid depends on the ControlHub switch.
 */
package com.wx.platform.plugin;

import static org.junit.Assert.assertEquals;

import com.wx.platform.control.ControlHub;
import com.wx.tt.WXTouTiao;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Test
    public void qilinRoleEventsAreNormalised() {
        QilinPlugin qilin = QilinPlugin.getInstance();
        // A numeric level is passed on as is, a non-numeric or null level becomes 0, and a null
        // role for creation is sent as [].
        qilin.onGameUpgradeRole("12");
        qilin.onGameUpgradeRole("12a");
        qilin.onGameUpgradeRole(null);
        qilin.onGameCreateRole(null);
        List<String> received = ShadowLog.getLogsForTag("WXQilinSdk").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("onGameUpgradeRole 12", "onGameUpgradeRole 0", "onGameUpgradeRole 0", "onGameCreateRole []"), received);
    }

    @Test
    public void ssidOnlyWhenToutiaoIsEnabled() {
        // ControlHub is a shared singleton, so the value set here remains for later tests in the
        // same run.
        ControlHub.getInstance().toutiaoEnabled = false;
        // When disabled the ssid is "0"; when enabled it is whatever a new WXTouTiao reports.
        assertEquals("0", ToutiaoPlugin.getInstance().getSsid());
        ControlHub.getInstance().toutiaoEnabled = true;
        assertEquals(new WXTouTiao().getSsId(), ToutiaoPlugin.getInstance().getSsid());
    }
}
