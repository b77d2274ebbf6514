/*
 * Checks the settings screens by acting as a user would and then reading the shared AppSettings
 * singleton. The helpers share one rule: each action that posts work to the main looper idles it
 * before the test reads any result. tap flips a switch, pick chooses an item in a list dialog,
 * dialog opens a dialog fragment by its tag, drag moves a seek bar as a user would and ok
 * confirms. No server is involved, and settings are reloaded before each test so every change
 * starts from the defaults.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import dialogs.SensitivityDialog;
import dialogs.SoundChannelDialog;
import dialogs.SoundLevelDialog;
import dialogs.SpeedCalibrationDialog;
import dialogs.SpeedingThresholdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final AppSettings settings = AppSettings.getInstance();

    @Before
    public void loadDefaults() {
        settings.load();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** A user's tap on the switch of a row; returns the switch's new state. */
    private static boolean tap(Activity activity, int row) {
        // The switch is looked up inside the row, since every row uses the same btn_switch id.
        CompoundButton button = activity.findViewById(row).findViewById(R.id.btn_switch);
        boolean before = button.isChecked();
        // Marks the switch as pressed before the click, the way a finger would.
        button.setPressed(true);
        button.performClick();
        // Fails at once if the click did not flip the switch, so a disabled switch cannot pass
        // unnoticed.
        assertNotEquals(before, button.isChecked());
        return button.isChecked();
    }

    /** Clicks a row, checks an item of the list dialog it opens and presses the positive button. */
    private static void pick(Activity activity, int row, int position) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the item without a click listener firing, then lets the positive button read the
        // checked position.
        dialog.getListView().setItemChecked(position, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted, so the setting is stored before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row and returns the dialog fragment it shows under the tag. */
    private static <T extends DialogFragment> T dialog(AppCompatActivity activity, int row, String tag) {
        activity.findViewById(row).performClick();
        // A dialog fragment is shown through a fragment transaction that runs on the main looper,
        // so without idling the tag lookup would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress on its own would not report a user change, so the listener is called
        // directly with fromUser set to true.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private static void ok(DialogFragment fragment) {
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesSaveWhatTheirReadersRead() {
        SettingsActivity main = open(SettingsActivity.class);
        assertEquals(tap(main, R.id.settings_item_voice), settings.getSpeakOut());
        assertEquals(tap(main, R.id.settings_item_request_audio_focus), settings.isRequestAudioFocus());
        SettingsAlertsActivity alerts = open(SettingsAlertsActivity.class);
        assertEquals(tap(alerts, R.id.settings_item_alert_average_speed), settings.isAlertAverageSpeed());
        SettingsInterfaceActivity ui = open(SettingsInterfaceActivity.class);
        assertEquals(tap(ui, R.id.settings_item_draw_rays), settings.drawRays);
        assertEquals(tap(ui, R.id.settings_item_onboard_menu_auto_open), settings.onboardMenuAutoOpen);
    }

    @Test
    public void pickersSaveTheChosenItem() {
        pick(open(SettingsActivity.class), R.id.settings_item_color, 4);
        // Item 4 of the list stores colour 5, one above the list position.
        assertEquals(5, settings.hudColor);
        pick(open(SettingsAlertsActivity.class), R.id.settings_item_alert_distance, 5);
        // Item 5 of the distance list stores 700.
        assertEquals(700, settings.getAlertDistance());
        pick(open(SettingsInterfaceActivity.class), R.id.settings_item_onboard_computer_third_slot, 8);
        // The third slot is index 2 of the computer slots, and item 8 stores 9.
        assertEquals(9, settings.getComputerSlot(2));
    }

    @Test
    public void proOnlySettingsStayLockedWithoutPro() {
        SettingsActivity activity = open(SettingsActivity.class);
        for (int row : new int[]{R.id.settings_item_vehicle_mode, R.id.settings_item_auto_turn_off,
                R.id.settings_item_sensitivity, R.id.settings_item_navigator_launch}) {
            activity.findViewById(row).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Without Pro none of these rows opens a dialog, so the latest dialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.findViewById(R.id.settings_item_database_auto_update).findViewById(R.id.btn_switch).isEnabled());
    }

    @Test
    public void dialogsSaveTheirValues() {
        SettingsActivity activity = open(SettingsActivity.class);
        SpeedCalibrationDialog calibration = dialog(activity, R.id.settings_item_speed_calibration, "speedCalibrationDialog");
        drag(calibration.seekBar, 100);
        ok(calibration);
        // A calibration bar at 100 stores a factor of 1.2.
        assertEquals(1.2f, settings.speedCalibration, 1e-4);

        SoundLevelDialog level = dialog(activity, R.id.settings_item_sound_level, "soundLevelDialog");
        drag(level.relativeSeekBar, 25);
        ok(level);
        // A relative bar at 25 stores 0.25, the progress out of 100.
        assertEquals(0.25f, settings.getRelativeVolume(), 1e-4);

        SoundChannelDialog channel = dialog(activity, R.id.settings_item_sound_channel, "soundChannelDialog");
        channel.channel3Button.setPressed(true);
        channel.channel3Button.performClick();
        ok(channel);
        assertEquals(3, settings.getSoundChannel());

        // Pro is granted first, because the sensitivity row opens nothing without it.
        settings.setUserProFlags(true, false);
        SensitivityDialog sensitivity = dialog(activity, R.id.settings_item_sensitivity, "sensitivityDialog");
        drag(sensitivity.sensitivitySeekBar, 2);
        ok(sensitivity);
        // Sensitivity step 2 turns on both the high-rank and the non-newbie filters.
        assertTrue(settings.getOnlyHighRank() && settings.getOnlyNonNewbie());

        SpeedingThresholdDialog threshold = dialog(open(SettingsAlertsActivity.class), R.id.settings_item_speeding_threshold, "speedingThresholdDialog");
        drag(threshold.seekBar, 15);
        ok(threshold);
        assertEquals(15, settings.getAlertSpeedingThreshold());
    }

    @Test
    public void presetSetsEveryTypeMode() {
        pick(open(SettingsNotificationsMode.class), R.id.settings_item_notifications_mode_presets, 3);
        // Preset 3 sets each type's mode in one step: type 17 is then never announced and type 1
        // always.
        assertEquals(AppSettings.NotificationMode.never, settings.getNotificationMode(17));
        assertEquals(AppSettings.NotificationMode.always, settings.getNotificationMode(1));
    }
}
