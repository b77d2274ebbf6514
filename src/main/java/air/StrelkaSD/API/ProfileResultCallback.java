package air.StrelkaSD.API;

import air.StrelkaSD.ProfileActivity.ProfileCallback;

import app.traffic.UserProfile;

import java.io.IOException;

import kc.x_2;

import v7.q;

public final class ProfileResultCallback implements kc.e_2 {
    public final ApiClient.UserInfoCallback callback;
    public final v7.i_2 parser;

    public ProfileResultCallback(ProfileCallback callback, v7.i_2 parser) {
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public final void b(x_2 response) {
        // A reply with "result" is turned into a UserProfile from the full root object. Without
        // it, the numeric "code" inside "error" goes to onError.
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
            // -1 is used for an unsuccessful or bodiless response and for transport failure,
            // rather than a code read from the server's error object.
            callback.onError(-1);
        }
    }

    @Override
    public final void f(IOException e) {
        e.toString();
        callback.onError(-1);
    }

}
