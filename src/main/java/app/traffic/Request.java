package app.traffic;

/**
 * Represents a request.
 * {@link annotations.JsonName} gives each field's serialized name.
 */
public final class Request {
    /**
     * The field deviceId is serialized as "deviceID"; the constructor's serverMode becomes
     * useBetaServer.
     */
    @annotations.JsonName("method")
    public final byte method;
    @annotations.JsonName("camera")
    public final Intersection camera;
    @annotations.JsonName("deviceID")
    public final String deviceId;
    @annotations.JsonName("useBetaServer")
    public final Boolean useBetaServer;
    /**
     * Not final, so the token can be replaced after construction.
     */
    @annotations.JsonName("userToken")
    public String userToken;

    public Request(byte method, Intersection camera, String newDeviceId, String userToken, Boolean serverMode) {
        this.method = method;
        this.camera = camera;
        this.deviceId = newDeviceId;
        this.useBetaServer = serverMode;
        this.userToken = userToken;
    }
}
