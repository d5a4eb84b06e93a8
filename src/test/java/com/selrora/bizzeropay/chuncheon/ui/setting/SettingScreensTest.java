package com.selrora.bizzeropay.chuncheon.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.selrora.bizzeropay.chuncheon.ui.setting.push.SettingPushActivity;
import com.selrora.bizzeropay.chuncheon.ui.setting.push.SettingPushLimitTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Push settings, quiet hours and the payment-PIN settings each build a NetworkRequester as they open, whose
// constructor reads System.getProperty of a hidden (empty) name: the screen stops there, before it loads or saves.
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void theSettingsScreensStopAtTheNetworkLayersHiddenPropertyName() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                SettingPushActivity.class, SettingPushLimitTimeActivity.class, SettingTranPinActivity.class)) {
            // create() is enough here, because each screen builds its NetworkRequester during
            // onCreate.
            IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                    () -> Robolectric.buildActivity(screen).create());
            // This is the JDK's message for an empty property name; a different message means the
            // screen stopped somewhere else.
            assertEquals("key can't be empty", stop.getMessage());
        }
    }
}
