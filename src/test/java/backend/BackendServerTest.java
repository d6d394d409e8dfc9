package backend;

import static org.junit.Assert.assertEquals;

import api.DeviceTokenRequest;
import api.TokenServiceStub;
import app.config4.ProfileConfig;
import app.config4.ProfileParser;
import app.messages.ConfigVersionMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import settings.SettingsRepository;

public class BackendServerTest {
    @Test
    public void configServiceAnswersFromTheDataAndTokensAreRecorded() throws Exception {
        BackendServer backend = BackendServer.start(0, new File("stubs/backend-data"));
        ManagedChannel channel = ManagedChannelBuilder.forAddress("localhost", backend.port()).usePlaintext().build();
        try {
            SettingsRepository configs = new SettingsRepository(channel, CallOptions.DEFAULT);
            ConfigVersionMessage version = configs.getVersion("u1");
            assertEquals(3, version.getVersion());
            assertEquals("Two configs on this machine", version.getNotes());
            // the list is read as the app's RemoteConfigRepository reads it
            List<ProfileConfig> profiles = new ArrayList<>();
            for (JsonElement profile : JsonParser.parseString(configs.getAll("token")).getAsJsonArray()) {
                profiles.add(ProfileParser.INSTANCE.create(profile.toString()));
            }
            assertEquals(2, profiles.size());
            assertEquals("SSH_DIRECT", profiles.get(0).getMode());
            assertEquals("http://localhost:8081", profiles.get(1).getUrlCheckUser());

            TokenServiceStub.newBlockingStub(channel).register(new DeviceTokenRequest("android-1", "client-1", "push-token", "Pixel"));
            assertEquals("push-token", backend.tokens().get(0).getToken());
        } finally {
            channel.shutdownNow();
            backend.stop();
        }
    }
}
