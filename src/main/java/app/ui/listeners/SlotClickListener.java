/*
 * Handles a click on a numbered slot. Kind 0 selects the type at that index for CamEditorActivity
 * and redraws it. Any other kind opens an OnboardResetSheet for the slot over an
 * OnboardComputerView and sets the sheet's listener to a DelegatingCallback wrapping that view.
 */
package app.ui.listeners;

import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.Views.OnboardComputerView;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.overlay.DelegatingCallback;

public final class SlotClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;

    public final int kind;
    public final int index;

    public SlotClickListener(KeyEvent.Callback target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CamEditorActivity editorActivity = (CamEditorActivity) target;
                // The index must fall inside typeIds, or the lookup throws.
                editorActivity.type = editorActivity.typeIds[index];
                editorActivity.refreshViews();
                break;
            default:
                OnboardComputerView computerView = (OnboardComputerView) target;
                OnboardResetSheet sheet = new OnboardResetSheet();
                Bundle bundle = new Bundle();
                bundle.putInt("selectedSlotIndex", index);
                sheet.setArguments(bundle);
                // The view's context must be an AppCompatActivity, whose fragment manager hosts
                // the sheet.
                sheet.show(((AppCompatActivity) computerView.getContext()).getSupportFragmentManager(), sheet.getTag());
                sheet.listener = new DelegatingCallback(computerView);
        }
    }
}
