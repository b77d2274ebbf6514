/*
 * Offers a reward-based update. It reads two flags from the launching intent, uses them to pick
 * the message and image and to show either the skip button or the Pro button, and hands each
 * button to a listener object. showAlert displays a simple titled dialog while the screen is
 * active and stores it so onStop can close it. The static isActive flag is set in onCreate and
 * onResume and cleared in onStop and onDestroy.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.listeners.ButtonClickHandler;
import app.ui.listeners.DialogClickListener2;
import app.ui.listeners.NavClickListener;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardUpdateActivity extends AppCompatActivity{
    /**
     * Starts true and is shared by all instances; the lifecycle methods keep it current.
     */
    public static boolean isActive = true;

    public Button updateButton;
    public Button btnBuyPro;
    public Button btnSkipUpdate;
    public TextView rewardUpdateText;
    public ImageView rewardUpdateImage;
    public RewardedAd rewardedAd;
    /**
     * Static, so every instance shares these flags. onCreate overwrites both from the intent,
     * defaulting to false.
     */
    public static boolean isDataBaseOutDated = false;
    public static boolean isSkipAllowed = false;
    public AlertDialog alertDialog;

    /**
     * Clears isActive so showAlert stops creating dialogs, then closes any open alert.
     */
    @Override
    public final void onStop() {
        isActive = false;
        if (alertDialog!=null) alertDialog.dismiss();
        super.onStop();
    }

    /**
     * Builds and shows an alert with one dismiss-only button. Any exception from building or
     * showing it is logged instead of thrown, so a failed alert does not end the screen. The shown
     * dialog is stored for onStop.
     */
    public static void showAlert(RewardUpdateActivity activity, String header, String text, String buttonText) {
        if (!isActive) return;
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(header);
            alertDialogBuilder.setMessage(text);
            alertDialogBuilder.setNegativeButton(buttonText, null);
            activity.alertDialog = alertDialogBuilder.show();
        } catch (Exception e) {
            Log.e("HUD_Speed", "RewardUpdateActivity: showErrorAlertDialog Exception: " + e.getMessage());
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_update);

        getSupportActionBar().setTitle(getResources().getString(R.string.reward_update_activity_title));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        isActive=true;

        Intent intentResult = getIntent();

        isDataBaseOutDated = intentResult.getBooleanExtra("isDataBaseOutDated", false);
        isSkipAllowed = intentResult.getBooleanExtra("isSkipAllowed", false);

        updateButton = findViewById(R.id.btn_show_add);
        btnBuyPro = findViewById(R.id.btn_buy_pro);
        btnSkipUpdate = findViewById(R.id.btn_skip_update);
        rewardUpdateText = findViewById(R.id.reward_update_text);
        rewardUpdateImage = findViewById(R.id.reward_update_image);

        // Only an outdated database changes the layout's default text and image. With skip allowed
        // the short text is used; otherwise the full text is used.
        if(isDataBaseOutDated) {
            rewardUpdateText.setText(isSkipAllowed?R.string.reward_update_activity_main_text_outdated_short:R.string.reward_update_activity_main_text_outdated);
            rewardUpdateImage.setImageResource(R.drawable.database_outdated);
        }

        // Exactly one of the skip and buy-Pro buttons is visible: skip when allowed, buy Pro
        // otherwise.
        if(isSkipAllowed){
            btnSkipUpdate.setVisibility(View.VISIBLE);
            btnBuyPro.setVisibility(View.GONE);
        }else{
            btnSkipUpdate.setVisibility(View.GONE);
            btnBuyPro.setVisibility(View.VISIBLE);
        }



        // The update, buy-Pro and skip buttons each get a listener built with its own code and
        // this activity.
        updateButton.setOnClickListener(new ButtonClickHandler(1, this));

        btnBuyPro.setOnClickListener(new NavClickListener(3, this));


        btnSkipUpdate.setOnClickListener(new DialogClickListener2(3, this));

    }

    @Override
    public final void onResume() {

        isActive = true;
        super.onResume();
    }


    @Override
    public final void onDestroy() {

        isActive = false;
        super.onDestroy();
    }
}
