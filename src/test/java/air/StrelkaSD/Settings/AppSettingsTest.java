package air.StrelkaSD.Settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.traffic.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void savedSettingsAreReadBackAfterReload() {
        AppSettings settings = AppSettings.getInstance();
        settings.setCountry("by");
        settings.setVehicleMode((byte) 3);
        settings.setComputerSlot(2, 9);
        settings.setNotificationMode(17, AppSettings.NotificationMode.never);
        settings.alertSpeedingThreshold = 20;
        settings.relativeVolume = 0.5f;
        settings.devices.entries.add(new KeyValue("Car", "00:11", false));
        settings.devices.save();

        settings.alertSpeedingThreshold = 0;
        settings.devices.entries.clear();
        settings.load();

        assertEquals("by", settings.getDataBaseCountry());
        assertEquals(3, settings.getVehicleMode());
        assertEquals(9, settings.getComputerSlot(2));
        assertEquals(AppSettings.NotificationMode.never, settings.getNotificationMode((short) 17));
        assertEquals(AppSettings.NotificationMode.always, settings.getNotificationMode(16));
        assertEquals(20, settings.getAlertSpeedingThreshold());
        assertEquals(0.5f, settings.getRelativeVolume(), 0f);
        assertEquals("00:11", settings.devices.entries.get(0).value);
        assertFalse(settings.devices.entries.get(0).enabled);
    }

    @Test
    public void proComesOnlyFromTheServerProfile() {
        AppSettings settings = AppSettings.getInstance();
        settings.load();
        assertFalse(settings.isFeatureUnlocked());
        settings.setUserToken("token");
        settings.setUserProFlags(false, true);
        settings.load();
        assertTrue(settings.isFeatureUnlocked());
        settings.resetUserData();
        assertFalse(settings.isFeatureUnlocked());
        assertEquals("", settings.getUserToken());
    }

    @Test
    public void tablesGiveWhatTheirCallersIndex() {
        // The notification-mode dialog lists the modes in this order and maps its rows back by ordinal.
        assertArrayEquals(new String[] {"always", "always_except_low_speed", "overspeed", "visualonly", "never"},
                java.util.Arrays.stream(AppSettings.NotificationMode.values()).map(Enum::name).toArray());
        // The slot pickers list EnumOrdinals.values(9) in order; a stored slot gives its list position.
        int[] slots = EnumOrdinals.values(9);
        for (int i = 0; i < slots.length; i++) assertEquals(i, ComputerSlotType.fromSlot(slots[i]));
        // Pickers and the settings rows look these names up at run time.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("NAVIGATOR_NONE", SettingsConstants.NAVIGATOR_KEYS[0]);
        for (String key : SettingsConstants.NAVIGATOR_KEYS)
            assertNotEquals(key, 0, context.getResources().getIdentifier(key, "string", context.getPackageName()));
        for (String code : AppSettings.COUNTRY_CODES)
            assertNotEquals(code, 0, context.getResources().getIdentifier("country_" + code, "string", context.getPackageName()));
    }
}
