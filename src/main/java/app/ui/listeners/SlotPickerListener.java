package app.ui.listeners;

import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.SettingsInterfaceActivity;

import android.content.DialogInterface;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

public final class SlotPickerListener implements DialogInterface.OnClickListener {
    public final int index;
    public final SettingsInterfaceActivity activity;

    public SlotPickerListener(SettingsInterfaceActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AbsListView list = ((AlertDialog) dialog).getListView();
        // The checked row indexes SettingsSlots.slotValues(), so the dialog rows must follow that
        // array's order. A position of -1, with nothing checked, would throw.
        int slot = SettingsSlots.slotValues()[list.getCheckedItemPosition()];

        activity.settings.setComputerSlot(index, slot);
        activity.refreshViews();
    }
}
