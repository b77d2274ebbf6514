/*
 * Carries a method code, an intersection, a device id, a user token and a beta-server flag, which
 * Gson serializes under the names in the annotations. The constructor takes userToken before
 * useBetaServer.
 */
package app.traffic;

/**
 * Represents a request.
 * {@link com.google.gson.annotations.SerializedName} gives each field's serialized name.
 */
public final class Request {
    /**
     * The field deviceId is serialized as "deviceID".
     */
    @com.google.gson.annotations.SerializedName("method")
    public final byte method;
    @com.google.gson.annotations.SerializedName("camera")
    public final Intersection camera;
    @com.google.gson.annotations.SerializedName("deviceID")
    public final String deviceId;
    @com.google.gson.annotations.SerializedName("useBetaServer")
    public final Boolean useBetaServer;
    /**
     * userToken is the only field that is not final, so it can be replaced after construction.
     */
    @com.google.gson.annotations.SerializedName("userToken")
    public String userToken;

    public Request(byte method, Intersection camera, String deviceId, String userToken, Boolean useBetaServer) {
        this.method = method;
        this.camera = camera;
        this.deviceId = deviceId;
        this.useBetaServer = useBetaServer;
        this.userToken = userToken;
    }
}
