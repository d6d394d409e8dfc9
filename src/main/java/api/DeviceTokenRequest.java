package api;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Request of TokenService/register, the device's push token: {string android_id = 1;
 * string client_id = 2; string token = 3; string device_info = 4}.
 */
public final class DeviceTokenRequest extends GeneratedMessageLite<DeviceTokenRequest, DeviceTokenRequest.Builder> {
    public static final DeviceTokenRequest defaultInstance = new DeviceTokenRequest();
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<DeviceTokenRequest> PARSER;

    private String androidId_ = "";
    private String clientId_ = "";
    private String token_ = "";
    private String deviceInfo_ = "";

    static {
        registerDefaultInstance(DeviceTokenRequest.class, defaultInstance);
    }

    public DeviceTokenRequest() {
    }

    public DeviceTokenRequest(String androidId, String clientId, String token, String deviceInfo) {
        this.androidId_ = androidId;
        this.clientId_ = clientId;
        this.token_ = token;
        this.deviceInfo_ = deviceInfo;
    }

    public String getAndroidId() {
        return androidId_;
    }

    public String getClientId() {
        return clientId_;
    }

    public String getToken() {
        return token_;
    }

    public String getDeviceInfo() {
        return deviceInfo_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DeviceTokenRequest, Builder> {
        public Builder() {
            super(defaultInstance);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(defaultInstance,
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208",
                        new Object[]{"androidId_", "clientId_", "token_", "deviceInfo_"});
            case NEW_MUTABLE_INSTANCE:
                return new DeviceTokenRequest();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER: {
                GeneratedMessageLite.DefaultInstanceBasedParser<DeviceTokenRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceTokenRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
