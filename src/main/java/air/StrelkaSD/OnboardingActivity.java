/*
 * Walks a new user through a fixed sequence of onboarding slides in a ViewPager, turning each
 * press of the next button into a step for the current slide. The steps are picking a country, or
 * asking for location, overlay, Bluetooth, notification or battery-optimization exemptions.
 * handleSlideAction starts a step, and the platform callbacks onRequestPermissionsResult and
 * onActivityResult route the outcome back into advanceSlide. advanceSlide moves forward and calls
 * itself to pass slides whose need is already met or that are not needed while the feature is
 * locked. currentSlide holds the slide index, survives recreation through the saved-state bundle
 * and decides the button label; pressing next on the last slide ends onboarding and opens
 * MainActivity.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import adapters.SlideAdapter;

import app.support.PermissionHelper;
import app.ui.listeners.CountryPickListener;
import app.ui.listeners.TouchConsumer;
import app.ui.listeners.ViewActionClickListener;
import app.ui.listeners.ViewTaskRunnable2;

import dialogs.ActionClickListener;

import radar.DelayedRecheckTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnboardingActivity extends AppCompatActivity implements SlideAdapter.Listener {
    public static final int START_SLIDE = 0;
    /**
     * Settings singleton read at construction; it supplies the feature-unlock flag, the database
     * country and the onboarding-completed flag.
     */
    public final AppSettings settings = air.StrelkaSD.Settings.AppSettings.getInstance();
    /**
     * Index of the visible slide; it starts at START_SLIDE (0) on a fresh launch and only
     * advanceSlide increases it.
     */
    public int currentSlide;
    public ViewPager viewPager;
    public Button nextButton;
    /**
     * Holds the country-picker dialog so onStop can dismiss it.
     */
    public AlertDialog dialog;
    public SlideAdapter slideAdapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        viewPager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.btn_next);

        // Only a recreated activity gets a bundle; the restored index decides the button label set
        // just below.
        if (savedInstanceState != null) { // Restore saved values if they exist
            currentSlide = savedInstanceState.getInt("currentSlide", START_SLIDE);
        }

        // The adapter is told whether the feature is unlocked and gets this activity as its
        // listener before it is attached to the pager.
        slideAdapter = new SlideAdapter(this, settings.isFeatureUnlocked());
        slideAdapter.listener = this;
        viewPager.setAdapter(slideAdapter);
        updateNextButtonText();

        viewPager.setOnTouchListener(new TouchConsumer());
        nextButton.setOnClickListener(new ViewActionClickListener(2, this));
    }

    /**
     * Back presses are consumed with no action, so back does not leave onboarding.
     */
    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("currentSlide", currentSlide);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        // Dismissing here keeps the country picker from outliving the activity window.
        if (dialog != null) dialog.dismiss();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of screens started with a request code: 101 and 102 post a task to run 500 ms
        // later instead of acting at once, while 104, 106 and 107 advance to the next slide
        // without checking resultCode.
        switch (requestCode) {
            case 101:
                new Handler().postDelayed(new ViewTaskRunnable2(0, this), 500);
                break;
            case 102:
                new Handler().postDelayed(new DelayedRecheckTask(1, this), 500);
                break;
            case 104:
            case 106:
            case 107:
                advanceSlide();
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 is the location request from slide 3 and advances only when both results are
        // granted; codes 103 and 105, the Bluetooth and notification requests, advance whatever
        // the user chose.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    advanceSlide();
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && grantResults.length > 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.dialog_gps_precise_title);
                    builder.setMessage(R.string.dialog_gps_precise_description);
                    builder.setNegativeButton(R.string.btn_got_it, null);
                    builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new ActionClickListener(1, this));
                    builder.show();
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionHelper.openAppSettings(this, 101);
                }
                break;
            case 103:
            case 105:
                advanceSlide();
                break;
        }
    }

    /**
     * Called for a press of the next button: before the last slide it starts the step tied to the
     * current slide, and on the last slide it ends onboarding.
     */
    public final void handleSlideAction() {
        if (currentSlide < slideAdapter.slides.length - 1) {
            switch (currentSlide) {
                case 2:
                    String[] countryCodes = air.StrelkaSD.Settings.AppSettings.COUNTRY_CODES;
                    String currentCode = settings.getDataBaseCountry();
                    // indexOf gives -1 when the stored country is not in COUNTRY_CODES, which
                    // leaves no item checked in the list.
                    int selectedIndex = Arrays.asList(countryCodes).indexOf(currentCode);

                    List<String> countryNames = new ArrayList<>();
                    for (String code : countryCodes) {
                        // Each display name comes from a string resource named "country_" plus the
                        // code, so the list keeps the COUNTRY_CODES order and the checked index
                        // lines up with it.
                        int resourceId = getResources().getIdentifier("country_" + code, "string", getPackageName());
                        countryNames.add(getResources().getString(resourceId));
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.select_country));

                    String[] countries = countryNames.toArray(new String[countryNames.size()]);
                    builder.setSingleChoiceItems(countries, selectedIndex, null);

                    builder.setPositiveButton(getResources().getString(R.string.btn_ok), new CountryPickListener(this, countryCodes, 1));
                    builder.setNegativeButton(getResources().getString(R.string.btn_cancel), null);

                    dialog = builder.create();
                    dialog.show();
                    break;
                case 3:
                    if (PermissionHelper.hasFineLocationPermission(this)) advanceSlide();
                    else PermissionHelper.requestLocationPermissions(this, 100);
                    break;
                case 4:
                    if (PermissionHelper.hasOverlayPermission(this)) advanceSlide();
                    else PermissionHelper.requestOverlayPermission(this, 102);
                    break;
                case 5:
                    // Below Android 12, a missing permission leads to no request, so the press
                    // leaves the slide unchanged; slide 6 behaves the same below Android 13.
                    if (PermissionHelper.hasBluetoothConnectPermission(this)) advanceSlide();
                    else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 103);
                    }
                    break;
                case 6:
                    if (PermissionHelper.hasNotificationPermission(this)) advanceSlide();
                    else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 105);
                    }
                    break;
                case 7:
                    if (PermissionHelper.isIgnoringBatteryOptimizations(this)) advanceSlide();
                    else PermissionHelper.requestIgnoreBatteryOptimization(this, 107);
                    break;
                default:
                    advanceSlide();
                    break;
            }
        } else {
            // The flag is saved before MainActivity starts, marking onboarding as done.
            settings.setOnBoardingCompleted(true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            finish();
        }
    }

    /**
     * Moves one slide forward and, for slides 3 to 7, calls itself again when that slide's step is
     * not needed. Example with the feature locked, fine location granted and notifications
     * allowed: landing on 3 passes 4, 5, 6 and 7 in turn and stops on 8.
     */
    public final void advanceSlide() {
        currentSlide++;
        viewPager.setCurrentItem( currentSlide);
        updateNextButtonText();
        switch (currentSlide) {
            case 3:
                if (PermissionHelper.hasFineLocationPermission(this)) {
                    try {
                        advanceSlide();
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case 4:
                // Overlay, Bluetooth and battery slides are passed whenever the feature is locked;
                // location and notification slides are passed only when already granted.
                if (!settings.isFeatureUnlocked() || PermissionHelper.hasOverlayPermission(this))
                    advanceSlide();
                break;
            case 5:
                if (!settings.isFeatureUnlocked() || PermissionHelper.hasBluetoothConnectPermission(this))
                    advanceSlide();
                break;
            case 6:
                if (PermissionHelper.hasNotificationPermission(this)) advanceSlide();
                break;
            case 7:
                if (!settings.isFeatureUnlocked() || PermissionHelper.isIgnoringBatteryOptimizations(this))
                    advanceSlide();
                break;
        }
    }

    /**
     * Labels for slides 1 to 7 are checked first, so a last slide numbered 1 to 7 would keep its
     * own label instead of the done label; slide 0 and any other slide get the continue label.
     */
    public final void updateNextButtonText() {
        if (currentSlide == 1) nextButton.setText(getString(R.string.onboarding_slide_2_next_button));
        else if (currentSlide == 2) nextButton.setText(getString(R.string.onboarding_slide_3_next_button));
        else if (currentSlide == 3) nextButton.setText(getString(R.string.onboarding_slide_4_next_button));
        else if (currentSlide == 4) nextButton.setText(getString(R.string.onboarding_slide_5_next_button));
        else if (currentSlide == 5) nextButton.setText(getString(R.string.onboarding_slide_6_next_button));
        else if (currentSlide == 6) nextButton.setText(getString(R.string.onboarding_slide_7_next_button));
        else if (currentSlide == 7) nextButton.setText(getString(R.string.onboarding_slide_8_next_button));
        else if (currentSlide == slideAdapter.slides.length - 1) nextButton.setText(getString(R.string.btn_done));
        else nextButton.setText(getString(R.string.btn_continue));
    }
}
