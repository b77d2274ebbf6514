/*
 * Button listener for the onboarding country list; it reads the checked row rather than the which
 * argument.
 */
package app.ui.listeners;

import air.StrelkaSD.OnboardingActivity;

import android.content.DialogInterface;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

/**
 * OK button of the onboarding country dialog: stores the checked country as the camera-database
 * country and moves to the next slide. With nothing checked the slide stays.
 */
public final class CountryPickListener implements DialogInterface.OnClickListener {
    public final OnboardingActivity activity;
    public final String[] codes;
    public final int kind;

    public CountryPickListener(OnboardingActivity activity, String[] codes, int kind) {
        this.activity = activity;
        this.codes = codes;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AbsListView list = ((AlertDialog) dialog).getListView();
        // codes is in the same order as the dialog's rows.
        int position = list.getCheckedItemPosition();
        // getCheckedItemPosition gives -1 when no row is checked; returning here avoids indexing
        // codes with it, and neither the settings nor the slide change.
        if (position < 0) return;

        activity.settings.setCountry(codes[position]);
        // The country is stored before advancing, so the next slide already sees it.
        activity.advanceSlide();
    }
}
