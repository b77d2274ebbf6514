/*
 * Shows interface settings from the AppSettings instance: three boolean switches and four onboard
 * computer slots. onCreate binds the views into fields and arrays and attaches listeners.
 * refreshViews runs on onStart and onResume; it loads settings if needed and writes them into the
 * switches and slot descriptions. showSlotDialog presents every slot value as a single-choice list
 * with the slot's current value checked, and leaves applying the choice to the OK button's
 * SlotPickerListener. The one dialog reference is kept in dialog so that onStop can dismiss it.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.ComputerSlotType;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActionClickListener2;
import app.ui.listeners.ButtonClickListener;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.SettingsSwitchListener;
import app.ui.listeners.SettingsToggleListener;
import app.ui.listeners.SlotPickerListener;
import app.ui.listeners.SwitchCheckListener;

import java.util.ArrayList;

public class SettingsInterfaceActivity extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();
    public AlertDialog dialog;

    /**
     * Indexed 0 to 3 by slot number, matching the argument of settings.getComputerSlot and
     * showSlotDialog; both arrays are created in onCreate.
     */
    public ItemMenuDescriptionView[] slotItems;
    public TextView[] slotTexts;
    public Switch drawRaysSwitch;
    public Switch onboardMenuAutoOpenSwitch;
    public Switch maxBrightnessSwitch;

    public void refreshViews() {

        // drawRays and onboardMenuAutoOpen are read as plain fields, so the settings are loaded
        // before them when loaded is false.
        if (!settings.loaded) {
            settings.load();
        }
        drawRaysSwitch.setChecked(settings.drawRays);
        if (!settings.loaded) {
            settings.load();
        }
        onboardMenuAutoOpenSwitch.setChecked(settings.onboardMenuAutoOpen);

        maxBrightnessSwitch.setChecked(settings.getHudModeMaxBrightness());

        // The slot label is found by resource name at run time: the stored slot is turned into its
        // name, prefixed with slot_, and looked up as a string resource, so a slot named X uses
        // the string slot_X. If no such resource exists, getIdentifier returns 0 and getString
        // throws Resources.NotFoundException.
        slotTexts[0].setText(getString(R.string.settings_interface_onboard_computer_first_slot_description) + ": " + getString(getResources().getIdentifier("slot_" + SettingsSlots.slotName(settings.getComputerSlot(0)), "string", getPackageName())));
        slotTexts[1].setText(getString(R.string.settings_interface_onboard_computer_second_slot_description) + ": " + getString(getResources().getIdentifier("slot_" + SettingsSlots.slotName(settings.getComputerSlot(1)), "string", getPackageName())));
        slotTexts[2].setText(getString(R.string.settings_interface_onboard_computer_third_slot_description) + ": " + getString(getResources().getIdentifier("slot_" + SettingsSlots.slotName(settings.getComputerSlot(2)), "string", getPackageName())));
        slotTexts[3].setText(getString(R.string.settings_interface_onboard_computer_fourth_slot_description) + ": " + getString(getResources().getIdentifier("slot_" + SettingsSlots.slotName(settings.getComputerSlot(3)), "string", getPackageName())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_interface);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.settings_interface));

        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // Four entries, one per onboard computer slot; the lookups below fill both arrays in slot
        // order 0 to 3.
        slotItems = new ItemMenuDescriptionView[4];
        slotTexts = new TextView[4];

        slotItems[0] = findViewById(R.id.settings_item_onboard_computer_first_slot);
        slotTexts[0] = slotItems[0].findViewById(R.id.item_description);

        slotItems[1] = findViewById(R.id.settings_item_onboard_computer_second_slot);
        slotTexts[1] = slotItems[1].findViewById(R.id.item_description);

        slotItems[2] = findViewById(R.id.settings_item_onboard_computer_third_slot);
        slotTexts[2] = slotItems[2].findViewById(R.id.item_description);

        slotItems[3] = findViewById(R.id.settings_item_onboard_computer_fourth_slot);
        slotTexts[3] = slotItems[3].findViewById(R.id.item_description);

        // The switch sits inside each boolean row under the shared id btn_switch, so it is found
        // within the row; switchItem is reused for all three rows.
        ItemMenuBooleanView switchItem = findViewById(R.id.settings_item_draw_rays);
        drawRaysSwitch = switchItem.findViewById(R.id.btn_switch);

        switchItem = findViewById(R.id.settings_item_onboard_menu_auto_open);
        onboardMenuAutoOpenSwitch = switchItem.findViewById(R.id.btn_switch);

        switchItem = findViewById(R.id.settings_item_hud_mode_max_brightness);
        maxBrightnessSwitch = switchItem.findViewById(R.id.btn_switch);

        drawRaysSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
        onboardMenuAutoOpenSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        maxBrightnessSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));

        slotItems[0].setOnClickListener(new ButtonClickListener(5, this));
        slotItems[1].setOnClickListener(new ActionClickListener2(5, this));
        slotItems[2].setOnClickListener(new ScreenClickListener(3, this));
        slotItems[3].setOnClickListener(new ActionClickListener(3, this));

    }

    /**
     * Builds and shows the chooser for one slot. slot is expected in 0 to 3, the range that has a
     * title case below.
     */
    public void showSlotDialog(final int slot) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // checkedItem is used as a position in items, and items follow the order of slotValues().
        // ComputerSlotType must therefore order slots the same way.
        int checkedItem = ComputerSlotType.fromSlot(SettingsSlots.slotFromName(SettingsSlots.slotName(settings.getComputerSlot(slot))));

        ArrayList<String> slotNames = new ArrayList<>();

        // Labels use the same slot_ resource lookup as refreshViews and are added at index i for
        // slotValues()[i], so a row's position in items equals the value's position in
        // slotValues().
        for(int i = 0; i < SettingsSlots.slotValues().length; i++) {
            slotNames.add(i,
                               getString(getResources().getIdentifier("slot_" + SettingsSlots.slotName(SettingsSlots.slotValues()[i]), "string", getPackageName()))
                               );
        }

        String[] items = slotNames.toArray(new String[0]);

        switch (slot) {
            case 0:
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_first_slot));
                break;
            case 1:
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_second_slot));
                break;
            case 2:
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_third_slot));
                break;
            case 3:
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_fourth_slot));
                break;
            default: break;
        }

        // With a null listener a tap only moves the check mark. Nothing is stored until OK, whose
        // SlotPickerListener is given this activity and the slot index.
        builder.setSingleChoiceItems(items, checkedItem, null);

        builder.setPositiveButton(getResources().getString(R.string.btn_ok), new SlotPickerListener(this, slot));

        // A null listener means Cancel just closes the dialog, leaving the slot unchanged.
        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), null);

        // Each call replaces the previous reference, so onStop dismisses only the most recently
        // created dialog.
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshViews();
    }

    @Override
    public void onStop() {
        // Dismissing before the activity stops keeps a shown dialog from outliving the screen it
        // belongs to.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

}
