/*
 * Opens a single-choice dialog for one of the onboard computer slots of an OnboardResetSheet. It
 * lists every SettingsSlots value under a localized name from the string resource slot_<name> and
 * preselects the item derived from the slot stored for slotIndex. The OK click goes to
 * SlotIndexSelectListener, which reads the checked item and stores it. The built dialog is kept in
 * owner.dialog.
 */
package app.overlay;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.ComputerSlotType;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/** Slot picker dialog */
public final class SlotPickerClickListener implements View.OnClickListener {
    public final OnboardResetSheet owner;
    public final int slotIndex;

    public SlotPickerClickListener(OnboardResetSheet owner, int slotIndex) {
        this.owner = owner;
        this.slotIndex = slotIndex;
    }

    @Override
    public final void onClick(View v) {
        Context context = owner.getContext();
        // When the sheet's getContext() returns null, no dialog opens.
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AppSettings settings = owner.settings;

        int selSlot = settings.getComputerSlot(slotIndex);
        // The stored value goes to a name and back, then through ComputerSlotType.fromSlot. The
        // result becomes the checked item index, so it must be a position in the list built below;
        // -1 would check nothing.
        selSlot = ComputerSlotType.fromSlot(SettingsSlots.slotFromName(SettingsSlots.slotName(selSlot)));

        ArrayList<String> slotNames = new ArrayList<>();

        for (int i = 0; i < SettingsSlots.slotValues().length; i++) {
            // getIdentifier returns 0 when no slot_<name> string exists, and getString(0) then
            // throws Resources.NotFoundException, so every slot name needs a matching string.
            slotNames.add(owner.getResources().getString(
                    owner.getResources().getIdentifier(
                            "slot_".concat(SettingsSlots.slotName(SettingsSlots.slotValues()[i])),
                            "string",
                            context.getPackageName()
                    )
            ));
        }

        // Only slot indices 0 to 3 set a title; any other index leaves the dialog untitled.
        switch (slotIndex) {
            case 0:
                builder.setTitle(owner.getResources().getString(R.string.settings_interface_onboard_computer_first_slot));
                break;
            case 1:
                builder.setTitle(owner.getResources().getString(R.string.settings_interface_onboard_computer_second_slot));
                break;
            case 2:
                builder.setTitle(owner.getResources().getString(R.string.settings_interface_onboard_computer_third_slot));
                break;
            case 3:
                builder.setTitle(owner.getResources().getString(R.string.settings_interface_onboard_computer_fourth_slot));
                break;
        }

        // The item listener is null, so tapping an item only moves the check. The choice is read
        // when OK is pressed.
        builder.setSingleChoiceItems(slotNames.toArray(new String[slotNames.size()]), selSlot, null);
        builder.setPositiveButton(owner.getResources().getString(R.string.btn_ok),
                new SlotIndexSelectListener(owner, slotIndex)
        );
        // Cancel has no listener, so it only closes the dialog and the settings stay unchanged.
        builder.setNegativeButton(owner.getResources().getString(R.string.btn_cancel), null);
        owner.dialog = builder.create();
        owner.dialog.show();
    }
}
