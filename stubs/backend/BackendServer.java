// Stand-in for the app's backend, a gRPC server that can't be had. On loopback it serves the calls the
// app makes: com.app.appConfig.AppConfigService, com.app.appText.TextService and com.app.config.ConfigService
// (getVersion, getAll) and com.app.token.TokenService/register, with the app's own message classes. Each
// answer is computed from the data folder given at start, read at each call (so an edit shows at the next sync):
//   app_config.json {"version": n, "entries": [{"name", "type", "value"}, ...]} (the bundled asset's entries)
//   app_text.json   {"version": n, "locales": {"<locale>": [{"label", "text"}, ...], ...}} (an unknown
//                   locale gets the first one)
//   configs.json    {"version": n, "notes": "..", "details": "..", "configs": [profiles as ProfileParser reads them]}
// Registered push tokens are kept (tokens()) and logged.
package backend;

import api.DeviceTokenRequest;
import api.TokenServiceStub;
import app.messages.DataMessage;
import app.messages.UserIdRequest;
import app.messages.AppConfigVersionRequest;
import app.messages.VersionMessage;
import app.messages.ConfigVersionMessage;
import app.text.proto.TextMessage;
import app.text.proto.TextsRequest;
import app.text.proto.TextsResponse;
import app.text.proto.VersionRequest;
import app.text.proto.VersionResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Empty;
import com.google.protobuf.MessageLite;
import io.grpc.InsecureServerCredentials;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCallHandler;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.ServerCalls;
import settings.ConfigServiceStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {
    private static final String APP_CONFIG = "com.app.appConfig.AppConfigService";
    private static final String TEXTS = "com.app.appText.TextService";

    private final File dataDir;
    private final List<DeviceTokenRequest> tokens = new CopyOnWriteArrayList<>();
    private Server server;

    private BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port, see port()). */
    public static BackendServer start(int port, File dataDir) throws IOException {
        BackendServer backend = new BackendServer(dataDir);
        backend.server = OkHttpServerBuilder
                .forPort(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), InsecureServerCredentials.create())
                .addService(backend.appConfigService())
                .addService(backend.textService())
                .addService(backend.configService())
                .addService(backend.tokenService())
                .build().start();
        return backend;
    }

    public int port() {
        return server.getPort();
    }

    public void stop() throws InterruptedException {
        server.shutdownNow().awaitTermination();
    }

    /** The push tokens registered so far, oldest first. */
    public List<DeviceTokenRequest> tokens() {
        return tokens;
    }

    /** Usage: BackendServer port [data folder] (default stubs/backend-data). */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/backend-data"));
        System.out.println("backend (gRPC) on 127.0.0.1:" + backend.port() + " from " + backend.dataDir);
        backend.server.awaitTermination();
    }

    private ServerServiceDefinition appConfigService() {
        return ServerServiceDefinition.builder(APP_CONFIG)
                .addMethod(method(APP_CONFIG, "getVersion", AppConfigVersionRequest.defaultInstance, VersionMessage.defaultInstance),
                        answer(request -> wire(VersionMessage.defaultInstance, read("app_config.json").get("version").getAsLong())))
                .addMethod(method(APP_CONFIG, "getAll", UserIdRequest.defaultInstance, DataMessage.defaultInstance),
                        answer(request -> {
                            // the app reads an array of strings, each holding one entry object
                            JsonArray entries = new JsonArray();
                            for (JsonElement entry : read("app_config.json").getAsJsonArray("entries")) {
                                entries.add(entry.toString());
                            }
                            return wire(DataMessage.defaultInstance, entries.toString());
                        }))
                .build();
    }

    private ServerServiceDefinition textService() {
        return ServerServiceDefinition.builder(TEXTS)
                .addMethod(method(TEXTS, "getVersion", VersionRequest.DEFAULT_INSTANCE, VersionResponse.DEFAULT_INSTANCE),
                        answer(request -> VersionResponse.newBuilder().setVersion(read("app_text.json").get("version").getAsLong()).build()))
                .addMethod(method(TEXTS, "getAll", TextsRequest.DEFAULT_INSTANCE, TextsResponse.getDefaultInstance()),
                        answer(request -> {
                            JsonObject locales = read("app_text.json").getAsJsonObject("locales");
                            JsonElement texts = locales.has(request.getLocale())
                                    ? locales.get(request.getLocale()) : locales.entrySet().iterator().next().getValue();
                            TextsResponse.Builder reply = TextsResponse.newBuilder();
                            for (JsonElement text : texts.getAsJsonArray()) {
                                JsonObject item = text.getAsJsonObject();
                                reply.addTexts(TextMessage.newBuilder().setLabel(item.get("label").getAsString())
                                        .setText(item.get("text").getAsString()).build());
                            }
                            return reply.build();
                        }))
                .build();
    }

    private ServerServiceDefinition configService() {
        return ServerServiceDefinition.builder(ConfigServiceStub.SERVICE_NAME)
                .addMethod(ConfigServiceStub.getVersionMethod(), answer(request -> {
                    JsonObject configs = read("configs.json");
                    return ConfigVersionMessage.newBuilder().setVersion(configs.get("version").getAsLong())
                            .setNotes(configs.get("notes").getAsString()).setDetails(configs.get("details").getAsString()).build();
                }))
                .addMethod(ConfigServiceStub.getAllMethod(),
                        answer(request -> wire(DataMessage.defaultInstance, read("configs.json").getAsJsonArray("configs").toString())))
                .build();
    }

    private ServerServiceDefinition tokenService() {
        return ServerServiceDefinition.builder(TokenServiceStub.SERVICE_NAME)
                .addMethod(TokenServiceStub.registerMethod(), answer(request -> {
                    tokens.add(request);
                    System.out.println("token registered: " + request.getToken() + " (device " + request.getAndroidId()
                            + ", client " + request.getClientId() + ", " + request.getDeviceInfo() + ")");
                    return Empty.getDefaultInstance();
                }))
                .build();
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dataDir, name).toPath())).getAsJsonObject();
    }

    /** DataMessage and VersionMessage have no setters: their one field (1) is written in the wire format and parsed. */
    @SuppressWarnings("unchecked")
    private static <T extends MessageLite> T wire(T type, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        if (value instanceof String) {
            out.writeString(1, (String) value);
        } else {
            out.writeInt64(1, (Long) value);
        }
        out.flush();
        return (T) type.getParserForType().parseFrom(bytes.toByteArray());
    }

    private static <Q extends MessageLite, R extends MessageLite> MethodDescriptor<Q, R> method(String service, String name, Q request, R reply) {
        return MethodDescriptor.<Q, R>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(service, name))
                .setRequestMarshaller(ProtoLiteUtils.marshaller(request))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(reply))
                .build();
    }

    private interface Answer<Q, R> {
        R apply(Q request) throws Exception;
    }

    /** A unary handler; a data file that is missing or unreadable fails the call with INTERNAL. */
    private static <Q, R> ServerCallHandler<Q, R> answer(Answer<Q, R> body) {
        return ServerCalls.asyncUnaryCall((request, reply) -> {
            R answer;
            try {
                answer = body.apply(request);
            } catch (Exception e) {
                reply.onError(Status.INTERNAL.withDescription(e.toString()).asRuntimeException());
                return;
            }
            reply.onNext(answer);
            reply.onCompleted();
        });
    }
}
