/*
 * Handles OK in the slot picker dialog. It takes the checked list position, maps it through
 * SettingsSlots.slotValues() to a slot value and stores that value for slotIndex in the sheet's
 * settings. It then notifies and dismisses the sheet.
 */
package app.overlay;

import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.content.DialogInterface;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

public final class SlotIndexSelectListener implements DialogInterface.OnClickListener {
    public final OnboardResetSheet owner;
    public final int slotIndex;

    public SlotIndexSelectListener(OnboardResetSheet owner, int slotIndex) {
        this.owner = owner;
        this.slotIndex = slotIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AbsListView lv = ((AlertDialog) dialog).getListView();
        int pos = lv.getCheckedItemPosition();
        // The list was built in slotValues() order by SlotPickerClickListener, so position i maps
        // to slotValues()[i].
        int slot = SettingsSlots.slotValues()[pos];
        owner.settings.setComputerSlot(slotIndex, slot);
        owner.onResetClicked();
        owner.dismiss();
    }
}
