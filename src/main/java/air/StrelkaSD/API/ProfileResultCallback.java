package air.StrelkaSD.API;

import app.traffic.UserProfile;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class ProfileResultCallback implements Callback {
    public final ApiClient.UserInfoCallback callback;
    public final Gson parser;

    public ProfileResultCallback(ApiClient.UserInfoCallback callback, Gson parser) {
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A reply with "result" is turned into a UserProfile from the full root object. Without
        // it, the numeric "code" inside "error" goes to onError.
        if (response.isSuccessful() && response.body() != null) {
            String resultJson = response.body().string();
            JsonObject rootObj = ApiClient.parseObject(parser, resultJson);
            if (rootObj != null && rootObj.get("result") != null) {
                callback.onSuccess(new UserProfile(rootObj));
            } else if (rootObj != null && rootObj.get("error") != null) {
                int errorCode = rootObj.get("error").getAsJsonObject().get("code").getAsInt();
                rootObj.get("error").getAsJsonObject().get("message").getAsString();
                callback.onError(errorCode);
            } else {
                callback.onError(-1);
            }
        } else {
            // -1 is used for an unsuccessful or bodiless response, for an answer that is not a
            // JSON object with "result" or "error", and for transport failure, rather than a code
            // read from the server's error object.
            if (response.body() != null) {
                response.body().close();
            }
            callback.onError(-1);
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.toString();
        callback.onError(-1);
    }

}
