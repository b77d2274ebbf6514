/*
 * Dispatches a view click by action code. Code 0 sets the camera editor's direction type to 1,
 * code 1 opens the camera editor from the main screen with a false flag, and code 2 passes the
 * slide action to the onboarding activity. Any other code shows a database country picker on an
 * onboard reset sheet. That picker works like the settings screen one but resolves names through
 * the sheet's resources and the context's package, and confirms through SlotNameSelectListener.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.Views.OnboardResetSheet;
import air.StrelkaSD.Settings.AppSettings;
import app.overlay.SlotNameSelectListener;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override public void onClick(View view) {
        switch (action) {
            case 0:
                CamEditorActivity camEditorActivity = (CamEditorActivity) target;
                camEditorActivity.dirType = 1;
                camEditorActivity.refreshViews();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.openCamEditor(Boolean.FALSE);
                break;
            case 2:
                OnboardingActivity onboardingActivity = (OnboardingActivity) target;
                onboardingActivity.handleSlideAction();
                break;
            default:
                AlertDialog alertDialog;
                OnboardResetSheet onboardResetSheet = (OnboardResetSheet) target;
                Context context = onboardResetSheet.getContext();
                // Without a context the sheet cannot host a dialog, so nothing is shown.
                if (context == null) break;
                AppSettings appSettings = onboardResetSheet.settings;
                String[] codes = AppSettings.COUNTRY_CODES;
                int countryIndex =
                        Arrays.asList(codes).indexOf(appSettings.getDataBaseCountry());
                List<String> countryListNames = new ArrayList<>();
                for (String code : codes) {
                    countryListNames.add(onboardResetSheet.getResources().getString(onboardResetSheet.getResources().getIdentifier("country_" + code, "string", context.getPackageName())));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(onboardResetSheet.getResources().getString(R.string.select_country));
                String[] names = new String[countryListNames.size()];
                countryListNames.toArray(names);
                builder.setSingleChoiceItems(names, countryIndex, null);
                String okText = onboardResetSheet.getResources().getString(R.string.btn_ok);
                // The listener receives the same codes array whose order set the rows.
                SlotNameSelectListener countrySelectListener = new SlotNameSelectListener(onboardResetSheet, codes);
                builder.setPositiveButton(okText, countrySelectListener);
                builder.setNegativeButton(onboardResetSheet.getResources().getString(R.string.btn_cancel), null);
                // The created dialog is stored on the sheet and then shown.
                onboardResetSheet.dialog = alertDialog = builder.create();
                alertDialog.show();
        }
    }
}
