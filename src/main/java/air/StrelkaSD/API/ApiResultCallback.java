package air.StrelkaSD.API;

import app.traffic.UserProfile;

import app.ui.listeners.ProfileLoginCallback;

import java.io.IOException;

import kc.x_2;

import v7.q;

public final class ApiResultCallback implements kc.e_2 {
    public final ApiClient.UserInfoCallback callback;
    public final v7.i_2 parser;

    public ApiResultCallback(ProfileLoginCallback callback, v7.i_2 parser) {
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public final void b(x_2 response) {
        // A reply containing "result" becomes a UserProfile built from the whole root object.
        // Otherwise the "code" from the "error" object is passed on.
        if (response.b() && response.h != null) {
            String resultJson = response.h.d();
            q rootObj = (q) parser.b(resultJson);
            if (rootObj.t("result") != null) {
                callback.onSuccess(new UserProfile(rootObj));
            } else {
                int errorCode = rootObj.t("error").h().t("code").g();
                rootObj.t("error").h().t("message").m();
                callback.onError(errorCode);
            }
        } else {
            // -1 covers both a transport failure and an unsuccessful or bodiless response, unlike
            // codes taken from the server's error object.
            callback.onError(-1);
        }
    }

    @Override
    public final void f(IOException e) {
        e.toString();
        callback.onError(-1);
    }

}
