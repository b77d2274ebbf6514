/*
 * Routes a launch to the next screen and then finishes so that it is not kept on the back stack.
 * Settings are loaded first, because onBoardingCompleted picks between onboarding and the main
 * screen.
 */
package air.StrelkaSD;

import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start that is not the task root means a task already exists; finishing here
        // avoids starting a second copy on top of it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }

        if(!settings.loaded)
            settings.load();

        Intent intent;

        if(!settings.onBoardingCompleted) {
            intent = new Intent(this, OnboardingActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("ColdStartFromSplashActivity", true);
        }

        startActivity(intent);

        finish();
    }
}
