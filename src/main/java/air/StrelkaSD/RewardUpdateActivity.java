package air.StrelkaSD;

import air.StrelkaHUDFREF.R;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.i_2;
import androidx.appcompat.app.l_2;

import app.ui.listeners.ButtonClickHandler;
import app.ui.listeners.DialogClickListener2;
import app.ui.listeners.NavClickListener;

public class RewardUpdateActivity extends l_2{
    public static boolean isActive = true;

    public Button btnShowAdd;
    public Button btnBuyPro;
    public Button btnSkipUpdate;
    public TextView rewardUpdateText;
    public ImageView rewardUpdateImage;
    public t3.b_2 billing;
    public static boolean isDataBaseOutDated = false;
    public static boolean isSkipAllowed = false;
    public i_2 alertDialog;

    @Override
    public final void onStop() {
        isActive = false;
        if (alertDialog!=null) alertDialog.dismiss();
        super.onStop();
    }

    public static void showErrorDialog(RewardUpdateActivity activity, String header, String text, String positiveButton) {
        if (!isActive) return;
        try {
            i_2.a_2 alertDialogBuilder = new i_2.a_2(activity);
            alertDialogBuilder.a.d = header;
            alertDialogBuilder.a.f = text;
            alertDialogBuilder.d(positiveButton, null);
            activity.alertDialog = alertDialogBuilder.i();
        } catch (Exception e) {
            Log.e("HUD_Speed", "RewardUpdateActivity: showErrorAlertDialog Exception: " + e.getMessage());
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_update);

        F().d(getResources().getString(R.string.reward_update_activity_title));
        getWindow().setStatusBarColor(i0.a_2.b(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(i0.a_2.b(this, R.color.colorPrimarySubDark));

        isActive=true;

        Intent intentResult = getIntent();

        isDataBaseOutDated = intentResult.getBooleanExtra("isDataBaseOutDated", false);
        isSkipAllowed = intentResult.getBooleanExtra("isSkipAllowed", false);

        btnShowAdd = (Button) findViewById(R.id.btn_show_add);
        btnBuyPro = (Button) findViewById(R.id.btn_buy_pro);
        btnSkipUpdate = (Button) findViewById(R.id.btn_skip_update);
        rewardUpdateText = (TextView) findViewById(R.id.reward_update_text);
        rewardUpdateImage = (ImageView) findViewById(R.id.reward_update_image);

        if(isDataBaseOutDated) {
            rewardUpdateText.setText(isSkipAllowed?R.string.reward_update_activity_main_text_outdated_short:R.string.reward_update_activity_main_text_outdated);
            rewardUpdateImage.setImageResource(R.drawable.database_outdated);
        }

        if(isSkipAllowed){
            btnSkipUpdate.setVisibility(View.VISIBLE);
            btnBuyPro.setVisibility(View.GONE);
        }else{
            btnSkipUpdate.setVisibility(View.GONE);
            btnBuyPro.setVisibility(View.VISIBLE);
        }



        btnShowAdd.setOnClickListener(new ButtonClickHandler(1, this));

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
