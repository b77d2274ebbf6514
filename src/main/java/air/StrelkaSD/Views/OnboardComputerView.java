/*
 * Drives a four-slot trip dashboard. For each position, a settings value selects what the slot
 * shows: clock, maximum speed, trip, movement or activity time, average speed, path length, camera
 * database or GPS accuracy. The values come from OnboardComputer statistics and the camera
 * database. The overridden invalidate redraws all four slots on each call. lastKeys, lastMode and
 * lastSize remember what was drawn last, so labels and icons are reset only when a slot's type or
 * the database state changes, while values are rewritten on every pass.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.OnboardComputer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.content.res.AppCompatResources;

import app.ui.listeners.SlotClickListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OnboardComputerView extends ConstraintLayout {

    /**
     * A pattern of "0.0" always gives exactly one decimal place; for example, 12.34 is shown as
     * "12.3".
     */
    public static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("0.0");
    /**
     * Uses 24-hour hours and minutes with the US locale, for example "14:05".
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);

    public final AppSettings settings;
    public final OnboardComputer tripStats;
    public final DataBase database;

    public OnboardComputerListener listener;

    /**
     * The five view arrays are indexed by slot position 0 to 3, matching first_slot through
     * fourth_slot in the layout.
     */
    public final ImageView[] flagImages = new ImageView[4];
    public final ImageView[] vehicleImages = new ImageView[4];
    public final ImageView[] resetButtons = new ImageView[4];
    public final TextView[] valueTexts = new TextView[4];
    public final TextView[] keyTexts = new TextView[4];
    /**
     * Holds the slot name last drawn at each position. Each case below resets its label and icons
     * only when the current name differs from this entry.
     */
    public final String[] lastKeys = new String[] {"" , "", "", ""};
    /**
     * camsCount is a collection size or 0, so it can never equal -1; the first database-slot pass
     * therefore always redraws.
     */
    public int lastSize = -1;
    public byte lastMode = -1;

    public OnboardComputerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor's edit mode all three sources stay null, which is why the
        // constructor skips invalidate there.
        settings = isInEditMode() ? null : AppSettings.getInstance();
        tripStats = isInEditMode() ? null : OnboardComputer.INSTANCE;
        database = isInEditMode() ? null : DataBase.instance;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        ConstraintLayout rootView =(ConstraintLayout)inflater.inflate(R.layout.onboard_computer, this, false);
        addView(rootView);
        ConstraintLayout[] slots = {
                rootView.findViewById(R.id.first_slot),
                rootView.findViewById(R.id.second_slot),
                rootView.findViewById(R.id.third_slot),
                rootView.findViewById(R.id.fourth_slot)
        };

        // Every slot container uses the same child ids, so each lookup is scoped to its own slot.
        // Each slot's listener receives this view and the slot's position.
        for (int i = 0; i < 4; i++) {
            flagImages[i] = slots[i].findViewById(R.id.img_flag);
            resetButtons[i] = slots[i].findViewById(R.id.btn_reset);
            vehicleImages[i] = slots[i].findViewById(R.id.img_vehicle);
            valueTexts[i] = slots[i].findViewById(R.id.value);
            keyTexts[i] = slots[i].findViewById(R.id.key);

            slots[i].setOnClickListener(new SlotClickListener(this, i, 1));
        }
        if (!isInEditMode()) invalidate();
}

        @Override
        public final void invalidate(){
            // The vehicle mode is read once per pass, so every slot and the lastMode stored at the
            // end see the same value.
            final byte mode = settings.getVehicleMode();
            // The count is 0 while the database is loading or has no camera list, and the database
            // slot shows the loading text for 0.
            final int camsCount = database.cams != null && !database.loading ? database.cams.size() : 0;

            for (int i = 0; i < 4; i++) {
                final int slot = settings.getComputerSlot(i);
                // The stored setting for position i is mapped to one of the case numbers 0 to 8
                // below.
                final int slotIndex = air.StrelkaSD.Settings.ComputerSlotType.fromSlot(slot);

                final NumberFormat formatter = ONE_DECIMAL_FORMAT;
                final TextView keyText = keyTexts[i];
                final ImageView resetBtn = resetButtons[i];
                final TextView valueText = valueTexts[i];
                final ImageView flagImg = flagImages[i];
                final ImageView vehicleImg = vehicleImages[i];
                final String[] keys = lastKeys;

                switch (slotIndex) {
                    case 0:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            keyText.setText(getContext().getString(R.string.current_time));
                            vehicleImg.setVisibility(GONE);
                            flagImg.setVisibility(GONE);
                            resetBtn.setVisibility(GONE);
                        }
                        // The clock value is written on every pass, so it is only as current as
                        // the last call to invalidate.
                        valueText.setText(TIME_FORMAT.format(new Date()));
                        break;

                    case 1:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            vehicleImg.setVisibility(GONE);
                            flagImg.setVisibility(GONE);
                            keyText.setText(getContext().getString(R.string.max_speed_short));
                        }
                        final float maxSpeedMs = tripStats.maxSpeed;
                        // The speed is multiplied by 3.6 and labelled with the kph string; for
                        // example, 25 becomes "90.0". String.format uses the default locale, so
                        // the decimal separator follows the device.
                        valueText.setText(String.format("%.1f", maxSpeedMs * 3.6)
                                + " " + getContext().getString(R.string.kph).toLowerCase());
                        resetBtn.setVisibility(maxSpeedMs > 0f ? VISIBLE : GONE);
                        break;

                    case 3:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            flagImg.setVisibility(GONE);
                            vehicleImg.setVisibility(GONE);
                            keyText.setText(getContext().getString(R.string.slot_movement_time));
                        }
                        // Multiplied by 1000 because formatDuration expects milliseconds. The
                        // reset button appears only once the value exceeds one second.
                        final long movementTimeMs = tripStats.movementTime * 1000L;
                        resetBtn.setVisibility(movementTimeMs > 1000 ? VISIBLE : GONE);
                        valueText.setText(formatDuration(movementTimeMs));
                        break;

                    case 4:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            flagImg.setVisibility(GONE);
                            vehicleImg.setVisibility(GONE);
                            keyText.setText(getContext().getString(R.string.slot_activity_time_short));
                        }
                        final long activityTimeMs = tripStats.activityTime * 1000L;
                        resetBtn.setVisibility(activityTimeMs > 1000 ? VISIBLE : GONE);
                        valueText.setText(formatDuration(activityTimeMs));
                        break;

                    case 6:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            keyText.setText(getContext().getString(R.string.slot_avg_speed));
                            flagImg.setVisibility(GONE);
                            vehicleImg.setVisibility(GONE);
                        }

                        // The statistics are loaded lazily before their averages are read.
                        if(!tripStats.loaded) tripStats.load();
                        final float averageSpeed;
                        // A zero count would make the division below divide by zero, so the speed
                        // is forced to 0, which also hides the reset button.
                        if (tripStats.averageSpeedCount == 0) {
                            averageSpeed= 0.0f;
                        } else {
                            // For example, a sum of 50 over 4 samples gives 12.5, and 12.5 × 3.6
                            // is shown as "45.0".
                            averageSpeed = (float) (tripStats.averageSpeedSum / tripStats.averageSpeedCount);
                        }
                        valueText.setText(formatter.format((averageSpeed * 3.6f)) + " "
                                + getContext().getString(R.string.kph).toLowerCase());
                        resetBtn.setVisibility(averageSpeed > 0f ? VISIBLE : GONE);
                        break;

                    case 7:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            keyText.setText(getContext().getString(R.string.slot_path_length));
                            vehicleImg.setVisibility(GONE);
                            flagImg.setVisibility(GONE);
                        }
                        if(!tripStats.loaded) tripStats.load();
                        final int pathLength = tripStats.pathLength;
                        // The value is divided by 1000 for kilometres; for example, 12340 is shown
                        // as "12.3" followed by the km string.
                        valueText.setText(formatter.format((pathLength / 1000f))  + " " + getContext().getString(R.string.km).toLowerCase());
                        resetBtn.setVisibility(pathLength > 0 ? VISIBLE : GONE);
                        break;

                    case 5:
                        // Only redrawn when the vehicle mode, the camera count or the slot changed
                        if (lastMode != mode || lastSize != camsCount || !keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            final String flagCode = settings.getDataBaseCountry();
                            resetBtn.setVisibility(GONE);
                            keyText.setText(getContext().getString(R.string.slot_database));
                            flagImg.setVisibility(VISIBLE);
                            // The flag drawable is found by name at run time, "flag_" plus the
                            // database country code, in this app's package.
                            flagImg.setImageDrawable(AppCompatResources.getDrawable(getContext(), getResources().
                                    getIdentifier("flag_" + flagCode, "drawable", getContext().getPackageName())));
                            valueText.setText(camsCount == 0 ? getContext().
                                    getString(R.string.loading) : String.valueOf(camsCount));
                            // Only modes 2 and 3 show a vehicle icon; every other mode hides it.
                            switch (mode) {
                                case 2: // motorcycle
                                    vehicleImg.setVisibility(VISIBLE);
                                    vehicleImg.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.vehicle_bike));
                                    break;
                                case 3: // truck
                                    vehicleImg.setVisibility(VISIBLE);
                                    vehicleImg.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.vehicle_truck));
                                    break;
                                default:
                                    vehicleImg.setVisibility(GONE);
                            }
                        }
                        break;

                    case 2:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            vehicleImg.setVisibility(GONE);
                            flagImg.setVisibility(GONE);
                            keyText.setText(getContext().getString(R.string.slot_trip_time));
                        }
                        // Date.getTime is in milliseconds, so the difference is passed straight to
                        // formatDuration; the reset button shows after one second.
                        final long tripTime = new Date().getTime() - tripStats.tripStartTime;
                        valueText.setText(formatDuration(tripTime));
                        resetBtn.setVisibility(tripTime > 1000 ? VISIBLE : GONE);
                        break;

                    case 8:
                        if (!keys[i].equals(SettingsSlots.slotName(slot))) {
                            keys[i] = SettingsSlots.slotName(slot);
                            resetBtn.setVisibility(GONE);
                            flagImg.setVisibility(GONE);
                            vehicleImg.setVisibility(GONE);
                            keyText.setText(getContext().getString(R.string.slot_gps_accuracy));
                        }
                        // The accuracy value is printed as given, between "± " and the
                        // short-meters string.
                        valueText.setText("± " + tripStats.gpsAccuracy + " " + getContext().getString(R.string.meters_short));
                        break;
                }
            }
            // These values are stored after the loop so that the next pass's database slot can
            // detect a change.
            this.lastMode = mode;
            this.lastSize = camsCount;
        }

        /**
         * Splits milliseconds into days, hours, minutes and seconds, with hours taken modulo 24.
         * For example, 3,723,000 gives "01:02:03", and 90,061,000 gives "01", the days_short
         * string, then " 01:01:01".
         */
        public final String formatDuration(long durationMs) {
            final int seconds = (int) (durationMs / 1000) % 60;
            final int minutes = (int) (((durationMs / (1000 * 60))) % 60);
            final int hours = (int) (((durationMs / (1000 * 60 * 60))) % 24);
            long days = (durationMs / (1000 * 60 * 60 * 24));
            return days == 0 ? String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds) :
                    String.format("%02d", days) + getContext().getString(R.string.days_short) + " " +
                            String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        }

        /**
         * Only stores the listener; the interface declares no methods, so nothing is called
         * through it here.
         */
        public void setOnboardComputerListener(OnboardComputerListener listener) {
            this.listener = listener;
        }

    public interface OnboardComputerListener {

    }
}
