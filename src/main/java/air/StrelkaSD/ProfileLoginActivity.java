/*
 * Sign-in screen: binds the login and password fields and the two actions, and leaves the sign-in
 * and password-restore work to listener objects that receive this activity. Dialogs and deferred
 * actions requested from other code are posted with runOnUiThread, but only while the static
 * isActive flag is set. The lifecycle methods keep that flag current, and onStop closes any open
 * dialogs.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.DeferredAction;
import app.ui.listeners.DialogCreatorTask;
import app.ui.listeners.ScreenClickListener;

public class ProfileLoginActivity extends AppCompatActivity {

    /**
     * Shared by all instances of this class. It is set at the end of onCreate and in onResume, and
     * cleared in onStop and onDestroy.
     */
    public static boolean isActive = false;
    public final air.StrelkaSD.API.ApiClient api = air.StrelkaSD.API.ApiClient.instance;
    public final air.StrelkaSD.Settings.AppSettings settings = air.StrelkaSD.Settings.AppSettings.getInstance();
    public Button signInButton;
    public TextView restorePasswordText;
    public EditText loginInput;
    public EditText passwordInput;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_login);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.profile_sign_in_to_profile));

        }

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        signInButton = findViewById(R.id.btn_sign_in);
        restorePasswordText = findViewById(R.id.btn_restore_password);
        loginInput = findViewById(R.id.profile_login);
        passwordInput = findViewById(R.id.profile_password);

        signInButton.setOnClickListener(new ScreenClickListener(1, this));
        restorePasswordText.setOnClickListener(new ActionClickListener(1, this));
        isActive = true;
    }

    /**
     * Posts DialogCreatorTask on the UI thread, passing the button text before the message. The
     * request is dropped when the screen is not active.
     */
    public final void showDialog(Context context, String message, String buttonText) {
        if (!isActive) {
            return;
        }
        runOnUiThread(new DialogCreatorTask(0, this, context, buttonText, message));
    }

    /**
     * Posts DeferredAction with code 1, under the same isActive guard as showDialog.
     */
    public final void runDeferredAction() {
        if (!isActive)
            return;
        runOnUiThread(new DeferredAction(1, this));
    }

    /**
     * Dismisses any open dialog before the screen stops so it does not outlive its window. The
     * fields keep their references.
     */
    @Override
    public final void onStop() {
        if (progressDialog != null) progressDialog.dismiss();
        if (alertDialog != null) alertDialog.dismiss();
        isActive = false;
        super.onStop();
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

    /**
     * The home button navigates back. Every item returns true, so none reaches the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
