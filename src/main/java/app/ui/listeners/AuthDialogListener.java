/*
 * Answers a WebView HTTP authentication request with the username and password typed into two
 * fields, once the dialog button this listener is attached to is clicked.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

public final class AuthDialogListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler handler;
    public final EditText usernameField;
    public final EditText passwordField;

    public AuthDialogListener(EditText usernameField, EditText passwordField, HttpAuthHandler handler) {
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both fields are read at click time, so the latest text is sent, and empty fields go
        // through as empty strings.
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        handler.proceed(username, password);
    }
}
