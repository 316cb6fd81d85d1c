/*
 * Checks the five lamp setting screens against the lamp model. connectedLamp stores one setting
 * value on a new lamp and opens its Bluetooth session. Each screen is then built and given time to
 * read that value before its highlights are checked. The table test runs every screen in turn,
 * resetting the lamp and the toasts between rows. The second test drops the session before the
 * tap, so the write is refused and the selection and stored value must stay unchanged.
 */
package com.zenvetia.yiida.app.lamp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingLampColorLevelActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingLampLightLevelActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingPlayModeActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingSleepIntervalActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingVolumeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The five lamp setting screens read the lamp's value on opening and set it on a tap. */
public class LampSettingsTest extends AppTestCase {

    /** A lamp in reach with its Bluetooth session ready (state 8), as ConnectActivity leaves it. */
    private Lamp connectedLamp(int type, int value) {
        // setting(type, value) fixes what the lamp holds for that param type; the screen reads it
        // on opening and the test reads it back after the tap.
        Lamp lamp = newLamp().setting(type, value).putInReach();
        // The link is opened on the manager directly, since these screens are built on their own
        // and not from ConnectActivity.
        YM.getManager().addNewConnect(LAMP_ADDRESS);
        idle(200);
        return lamp;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachScreenReadsAndSetsItsValue() {
        // screen, UI param type, lamp's value, its highlight, row tapped, value sent, its highlight, toast
        Object[][] table = {
                {FuncSettingLampLightLevelActivity.class, 16, 0, R.id.img_level_0,
                        R.id.ll_level_2, 2, R.id.img_level_2, R.string.device_lamp_setting_light_success},
                {FuncSettingLampColorLevelActivity.class, 17, 2, R.id.img_level_2,
                        R.id.ll_level_0, 0, R.id.img_level_0, R.string.device_lamp_setting_color_success},
                {FuncSettingVolumeActivity.class, 0, 6, R.id.img_volume_middle,
                        R.id.ll_volume_high, 7, R.id.img_volume_high, R.string.device_volume_setting_success},
                {FuncSettingSleepIntervalActivity.class, 1, 45, R.id.img_sleep_interval_45min,
                        R.id.ll_sleep_interval_3min, 3, R.id.img_sleep_interval_3min,
                        R.string.device_sleep_interval_setting_success},
                {FuncSettingPlayModeActivity.class, 2, 1, R.id.img_mode_en_and_ch,
                        R.id.ll_mode_only_en, 0, R.id.img_mode_only_en, R.string.device_play_mode_setting_success},
        };
        for (Object[] row : table) {
            // Both resets keep one row's lamp and toasts out of the next row, so the value read
            // and the latest toast belong to the screen being checked.
            Lamp.reset();
            ShadowToast.reset();
            int type = (Integer) row[1];
            Lamp lamp = connectedLamp(type, (Integer) row[2]);
            // The class comes out of an Object array, so the cast to an Activity subclass is
            // unchecked.
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) row[0]).setup().get();
            // Gives the screen time to read the lamp's value before the highlights are checked.
            idle(100);
            String name = ((Class<?>) row[0]).getSimpleName();
            // Each assertion carries the screen's simple name, so a failing row names its screen.
            assertEquals(name, true, shown(a, (Integer) row[3]));
            assertEquals(name, false, shown(a, (Integer) row[6]));

            a.findViewById((Integer) row[4]).performClick();
            idle(100);
            // The lamp's stored value must now be the one the tapped row stands for, for example 7
            // for the high volume row or 3 for the three-minute sleep row.
            assertEquals(name, row[5], lamp.getSetting(type));
            assertEquals(name, false, shown(a, (Integer) row[3]));
            assertEquals(name, true, shown(a, (Integer) row[6]));
            assertEquals(name, a.getString((Integer) row[7]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRefusedSettingKeepsTheSelection() {
        Lamp lamp = connectedLamp(16, 1);
        Activity a = Robolectric.buildActivity(FuncSettingLampLightLevelActivity.class).setup().get();
        idle(100);
        assertEquals(true, shown(a, R.id.img_level_1));

        // Without a Bluetooth session the lamp answers the setting with false.
        YM.getManager().disConnectDevice();
        // After the disconnect the tap must bring the failure toast, keep level 1 highlighted and
        // level 2 hidden, and leave the stored value at 1.
        idle(100);
        a.findViewById(R.id.ll_level_2).performClick();
        idle(100);
        assertEquals(a.getString(R.string.device_lamp_setting_light_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(true, shown(a, R.id.img_level_1));
        assertEquals(false, shown(a, R.id.img_level_2));
        assertEquals(Integer.valueOf(1), lamp.getSetting(16));
    }
}
