/*
 * Shows a screen offering to watch a rewarded ad or buy the full version, in order to update the
 * databases. onCreate reads two boolean intent extras into static flags. Those flags choose the
 * message text and image, and decide whether the skip button or the buy button is shown. It then
 * activates the AppMetrica SDK and hands this activity to three click listeners. The static
 * isForeground flag follows the lifecycle, and onResume closes the screen once the feature is
 * unlocked.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener2;
import app.ui.listeners.ButtonClickListener;
import app.ui.listeners.MenuClickListener2;

import com.yandex.mobile.ads.rewarded.RewardedAd;

/**
 * Класс инициализации экрана необходимости просмотра рекламы для обновения баз данных.
 */
public class RewardUpdateYandexActivity extends AppCompatActivity
{
    /**
     * Static, so other classes can read it without an instance. It is set true in onCreate and
     * onResume, and false in onStop and onDestroy.
     */
    public static boolean isForeground = true;
    public static boolean isDatabaseOutdated = false; // Ключ для определения устаревания баз данных.
    public static boolean isSkipAllowed = false; // Ключ для определения возможности пропуска обновления.
    /**
     * Not assigned in this class. Being public, the ad and the dialog can be set by code holding
     * this activity, such as the listeners below.
     */
    public RewardedAd rewardedAd;
    public Button showAddButton;
    public Button buyProButton;
    public Button skipUpdateButton;
    public AlertDialog dialog;
    public TextView messageText;
    public ImageView messageImage;
    public final AppSettings settings;

    public RewardUpdateYandexActivity(){
        settings = AppSettings.getInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_update);

        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle(getResources().getString(R.string.reward_update_activity_title));

        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isForeground = true;

        // A missing extra reads as false, so a plain launch keeps the layout's default text and
        // image and shows the buy button.
        isDatabaseOutdated = getIntent().getBooleanExtra("isDataBaseOutDated", false);
        isSkipAllowed = getIntent().getBooleanExtra("isSkipAllowed", false);

        showAddButton = findViewById(R.id.btn_show_add);
        buyProButton = findViewById(R.id.btn_buy_pro);
        skipUpdateButton = findViewById(R.id.btn_skip_update);
        messageText = findViewById(R.id.reward_update_text);
        messageImage = findViewById(R.id.reward_update_image);

        // Example: outdated=true and skip=true give the short outdated text, the outdated image, a
        // visible skip button and a hidden buy button.
        if(isDatabaseOutdated)
        {
            messageText.setText(isSkipAllowed ?
                    R.string.reward_update_activity_main_text_outdated_short :
                    R.string.reward_update_activity_main_text_outdated);
            messageImage.setImageResource(R.drawable.database_outdated);
        }

        // Skip and buy are never visible together; exactly one of them is shown.
        if(isSkipAllowed)
        {
            skipUpdateButton.setVisibility(View.VISIBLE);
            buyProButton.setVisibility(View.GONE);
        }
        else
        {
            skipUpdateButton.setVisibility(View.GONE);
            buyProButton.setVisibility(View.VISIBLE);
        }

        // Создание расширенной конфигурационной модели приложения.
        final com.yandex.metrica.YandexMetricaConfig config = com.yandex.metrica.YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        // Инициализация AppMetrica SDK
        com.yandex.metrica.YandexMetrica.activate(getApplicationContext(), config);

        // Each listener receives the same code 2 and this activity.
        showAddButton.setOnClickListener(new MenuClickListener2(2, this));
        buyProButton.setOnClickListener(new ButtonClickListener(2, this));

        skipUpdateButton.setOnClickListener(new ActionClickListener2(2, this));
    }

    @Override
    public final void onDestroy()
    {
        isForeground = false;
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        isForeground = true;
        super.onResume();

        // Checked on every resume, so coming back after the feature is unlocked closes this
        // screen.
        if (settings.isFeatureUnlocked()) finish();
    }

    @Override
    public final void onStop()
    {
        isForeground = false;
        // Null check needed because the dialog may never have been created. Dismissing here
        // ensures no dialog remains once the screen is hidden.
        if (dialog!=null) dialog.dismiss();
        super.onStop();
    }
}
