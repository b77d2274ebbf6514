package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.support.BrowserLauncher;
import app.support.DiagnosticsMailer;

import listeners.DialogActionListener;

import java.util.Calendar;
import java.util.Objects;

public class HelpActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Hides all three manufacturer rows first, so that at most the one row matching
     * Build.MANUFACTURER, compared in lower case, is visible, and none for any other maker. That
     * row's badge stays visible until getDeviceSpecificInstruction() turns true, which onItemClick
     * sets when the row is opened.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshMenu() {
        meizuItem.setVisibility(View.GONE);
        xiaomiItem.setVisibility(View.GONE);
        huaweiItem.setVisibility(View.GONE);

        View badge;
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "xiaomi":
                xiaomiItem.setVisibility(View.VISIBLE);
                badge = xiaomiItem.findViewById(R.id.badge);
                badge.setVisibility(settings.getDeviceSpecificInstruction() ? View.GONE : View.VISIBLE);
                break;
            // Fall-through between paired case labels lets two manufacturer strings share one row
            // here and in the next group.
            case "meizu":
            case "zte":
                meizuItem.setVisibility(View.VISIBLE);
                badge = meizuItem.findViewById(R.id.badge);
                badge.setVisibility(settings.getDeviceSpecificInstruction() ? View.GONE : View.VISIBLE);
                break;
            case "huawei":
            case "honor":
                huaweiItem.setVisibility(View.VISIBLE);
                badge = huaweiItem.findViewById(R.id.badge);
                badge.setVisibility(settings.getDeviceSpecificInstruction() ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }

        ((TextView) appVersionItem.findViewById(R.id.item_menu_group_title)).setText("©" + " " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.app_name_full) + ", " + getString(R.string.version) + " 65.0.G" + " " + (settings.isFeatureUnlocked() ? "PRO" : "LITE") + "\n" + getString(R.string.build_for) + " Google Play" + (settings.isDeveloperMode() ? " 65000001" : ""));
        // Only the locked state adds the badge. The version text above appends a build code when
        // developer mode is on, which is why onItemClick calls refreshMenu right after enabling
        // it.
        if (!settings.isFeatureUnlocked())
            aboutProgramItem.showProBadge();
    }

    public final AppSettings settings = AppSettings.getInstance();

    /**
     * Kept so that onStop can dismiss the database-report dialog instead of leaving it attached to
     * a stopped activity.
     */
    public AlertDialog dialog;
    /**
     * Counts taps on the version row for this activity instance only. It starts at zero each time
     * the screen is created and nothing here resets it.
     */
    public int developerTapCount;
    public View xiaomiItem;
    public View huaweiItem;
    public View meizuItem;
    public View appVersionItem;
    /**
     * Typed as ItemMenuDescriptionView so that refreshMenu can call showProBadge on it.
     */
    public ItemMenuDescriptionView aboutProgramItem;

    public HelpActivity() {
        DataBase dataBase = DataBase.instance;
    }

    /**
     * Two-step dispatch: the first switch turns the clicked view's resource entry name into an
     * index, so a view with id help_item_faq gives 9, and the second switch acts on that index. A
     * name that matches no case keeps -1 and falls to the default, doing nothing. Cases that only
     * set urlId break out to the shared openWebView call at the end, and the others return on
     * their own.
     */
    public void onItemClick(View v) {
        String name = getResources().getResourceEntryName(v.getId());
        int index = -1;
        switch (name) {
            case "help_item_xiaomi_instructions":
                index = 0;
                break;
            case "help_item_meizu_instructions":
                index = 1;
                break;
            case "help_item_huawei_instructions":
                index = 2;
                break;
            case "help_item_help_question_about_program":
                index = 3;
                break;
            case "help_item_interface_manual":
                index = 4;
                break;
            case "help_item_app_version":
                index = 5;
                break;
            case "help_item_general_recommendations_description":
                index = 6;
                break;
            case "help_item_objects_types_description":
                index = 7;
                break;
            case "help_item_objects_library":
                index = 8;
                break;
            case "help_item_faq":
                index = 9;
                break;
            case "help_item_report_database_inaccuracies":
                index = 10;
                break;
            case "help_item_privacy_policy":
                index = 11;
                break;
            case "help_item_terms_of_use":
                index = 12;
                break;
        }

        int urlId;
        switch (index) {
            case 0:
                // Marks the device instructions as seen and saves at once, so the badge is gone
                // when refreshMenu runs again on resume.
                settings.deviceSpecificInstruction = Boolean.TRUE;
                settings.save();
                urlId = R.string.url_xiaomi_instruction_hud;
                break;
            case 1:
                settings.deviceSpecificInstruction = Boolean.TRUE;
                settings.save();
                urlId = R.string.url_meizu_instruction_hud;
                break;
            case 2:
                settings.deviceSpecificInstruction = Boolean.TRUE;
                settings.save();
                urlId = R.string.url_huawei_instruction_hud;
                break;
            case 3:
                // The diagnostics mail is sent only in the unlocked state; otherwise the click
                // does nothing.
                if (settings.isFeatureUnlocked())
                    DiagnosticsMailer.sendDiagnosticsEmail(this);
                return;
            case 4:
                urlId = R.string.url_interface_manual_hud_speed;
                break;
            case 5:
                developerTapCount++;
                // The test is strictly greater than 7, so the eighth tap enables developer mode.
                // Later taps change nothing because the mode is already on.
                if (developerTapCount > 7 && !settings.isDeveloperMode()) {
                    settings.developerMode = true;
                    settings.save();
                    Toast.makeText(this, getString(R.string.menu_toast_developer_mode), Toast.LENGTH_SHORT).show();
                    refreshMenu();
                }
                return;
            case 6:
                urlId = R.string.url_general_recommendation_hud_speed;
                break;
            case 7:
                urlId = R.string.url_cam_types;
                break;
            case 8:
                urlId = R.string.url_cam_library;
                break;
            case 9:
                urlId = R.string.url_hud_speed_faq;
                break;
            case 10:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_fix_database_title);
                builder.setMessage(R.string.dialog_fix_database_description);
                // The positive button's handler receives this activity and the code 0. The
                // negative button passes null, so it only closes the dialog.
                builder.setPositiveButton(R.string.dialog_fix_database_positive_button, new DialogActionListener(this, this, 0));
                builder.setNegativeButton(R.string.btn_later, null);
                dialog = builder.show();
                return;
            case 11:
                // The legal pages pass false as the last argument, where the help pages opened at
                // the end pass true.
                BrowserLauncher.openWebView(this, getString(R.string.url_privacy_policy), getString(R.string.about_privacy_policy), false);
                return;
            case 12:
                BrowserLauncher.openWebView(this, getString(R.string.url_terms_of_use), getString(R.string.about_terms_of_use), false);
                return;
            default:
                return;
        }
        // Only the cases that break reach this line, and each of them has set urlId.
        BrowserLauncher.openWebView(this, getString(urlId), getString(R.string.menu_help), true);
    }

    @Override
    public final void onStop() {
        // The dialog field is null until the report dialog has been opened once; after that, the
        // last one shown is dismissed on every stop.
        if (dialog != null)
            dialog.dismiss();
        super.onStop();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ActionBar ab = getSupportActionBar();
        // Throws NullPointerException at this point if the theme supplies no action bar.
        Objects.requireNonNull(ab);
        ab.setTitle(getResources().getString(R.string.help_and_support));

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // These lookups must come before refreshMenu, which dereferences each of these fields.
        xiaomiItem = findViewById(R.id.help_item_xiaomi_instructions);
        meizuItem = findViewById(R.id.help_item_meizu_instructions);
        appVersionItem = findViewById(R.id.help_item_app_version);
        huaweiItem = findViewById(R.id.help_item_huawei_instructions);
        aboutProgramItem = findViewById(R.id.help_item_help_question_about_program);

        refreshMenu();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the settings on return from a page opened by onItemClick, so a badge cleared
        // there disappears at once.
        refreshMenu();
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshMenu();
    }

}
