/*
 * Robolectric tests that run each view model's backend check the way the screen does, then read
 * both the LiveData the screen observes and the Room stores. Each test gets a fresh copy of the
 * backend data files in a temporary folder and a backend server on a free port, found through the
 * system properties that StringUtils reads; edit rewrites those files between runs. run drives the
 * main looper until a job sets its loading flag back to true, and await runs suspend functions on
 * a blocking coroutine. Events compared with assertSame show that a second check finding an equal
 * version posted nothing new.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import app.config3.AppTextEntity;
import app.messages.Session;
import app.repository.LocalConfigRepository;
import app.sync.ConfigSyncKt;
import app.ui3.Event;
import app.vpn.fetch.LocalTextRepository;
import app.vpn.fetch.ReadTextVersionKt;
import backend.BackendServer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * The backend version checks as the main screen's "search for updates" runs them (WebViewStateHandler kind 4:
 * a view model's loading flag false, then its check (loadTextList, syncAppConfig or checkConfigVersion) with the session's username), on the view models that
 * DtApplication's Koin builds, against the stand-in backend on loopback (a copy of stubs/backend-data).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSyncTest {
    /**
     * The folder is deleted after each test, so edits made in one test never reach another.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Path data;
    BackendServer backend;
    // nothing in the program sets the session's values: it sends "" for them, as here
    final String user = Session.username != null ? Session.username : "";

    @Before
    public void startBackend() throws Exception {
        data = folder.newFolder().toPath();
        // Copying keeps the originals under stubs/backend-data unchanged when edit rewrites the
        // files.
        for (String name : new String[] {"app_config.json", "app_text.json", "configs.json"}) {
            Files.copy(Paths.get("stubs/backend-data", name), data.resolve(name));
        }
        // Port 0 lets the server bind any free port; its real port is read back and published to
        // the properties.
        backend = BackendServer.start(0, data.toFile());
        pointAt(backend.port());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // With both properties cleared, StringUtils falls back to localhost and port 50051.
        System.clearProperty("backend.host");
        System.clearProperty("backend.port");
    }

    static void pointAt(int port) {
        // Only the plain keys are set, so they apply to every endpoint key in StringUtils.get
        // unless a "backend.<name>.<key>" property overrides them.
        System.setProperty("backend.host", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("backend.port", String.valueOf(port));
    }

    static <T> T koin(Class<T> type) {
        // Resolves the type from the global Koin context with no qualifier and no parameters.
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        // runBlocking holds the test thread until the suspend block returns; the cast is unchecked
        // because the result type is not known to runBlocking here.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** Clears the loading flag, starts the job and runs the main looper until the job sets the flag again. */
    static void run(MutableLiveData<Boolean> loading, Runnable job) throws InterruptedException {
        // Setting false first matters: the loop below ends only on TRUE, so a flag left true by an
        // earlier run would end the wait before the new job had run.
        loading.setValue(false);
        job.run();
        long deadline = System.currentTimeMillis() + 60_000;
        while (!Boolean.TRUE.equals(loading.getValue())) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("the job did not end");
            // Runs tasks queued on Robolectric's paused main looper, where values posted to the
            // main thread are applied; the sleep gives the backend and IO threads time between
            // passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    void edit(String file, String from, String to) throws Exception {
        // Replaces every occurrence; if from is not in the file, nothing changes.
        Files.writeString(data.resolve(file), Files.readString(data.resolve(file)).replace(from, to));
    }

    static String text(List<AppTextEntity> texts, String label) {
        // Returns the first text with that label, or null when no stored text has it.
        for (AppTextEntity text : texts) if (label.equals(text.getLabel())) return text.getText();
        return null;
    }

    List<AppTextEntity> storedTexts(LocalTextRepository local) throws InterruptedException {
        return await((s, c) -> local.getAll(c));
    }

    int storedTextVersion(LocalTextRepository local) throws InterruptedException {
        // The version is read on the repository's own dispatcher, switched to with withContext.
        return await((s, c) -> BuildersKt.withContext(local.dispatcher, (s2, c2) -> ReadTextVersionKt.readTextVersion(local, c2), c));
    }

    static Object storedName(AppConfigViewModel vm) throws InterruptedException {
        // Reads APP_NAME from the stored config, not from the view model's LiveData, so both the
        // store and the screen state are checked.
        return ((app.config3.AppConfigList) await((s, c) -> vm.getLocalRepository().loadAppConfig(c))).get("APP_NAME").getValue();
    }

    @Test
    public void newerAppConfigIsStoredAndAnnouncedAnEqualOneChangesNothing() throws Exception {
        AppConfigViewModel vm = koin(AppConfigViewModel.class);
        run(vm.getLoading(), () -> vm.syncAppConfig(user));
        assertEquals("VPN (backend)", storedName(vm));
        assertEquals("VPN (backend)", vm.getConfigList().getValue().getEntry("APP_NAME").value);
        assertEquals(2, (int) await((s, c) -> vm.getLocalRepository().loadVersion(c)));
        Event<String> updated = vm.getMessage().getValue();
        assertEquals("LBL_CONFIG_UPDATED", updated.content);

        // Only the name changes, so the backend's version stays equal to the stored 2: the stored
        // name is kept and no new message event is posted.
        edit("app_config.json", "VPN (backend)", "VPN (edited)");
        run(vm.getLoading(), () -> vm.syncAppConfig(user));
        assertEquals("VPN (backend)", storedName(vm));
        assertSame(updated, vm.getMessage().getValue());
    }

    @Test
    public void newerTextsAreStoredAndAnnouncedAnEqualVersionChangesNothing() throws Exception {
        TextViewModel vm = koin(TextViewModel.class);
        LocalTextRepository local = vm.getLocalTextRepository();
        run(vm.getLoadingState(), () -> vm.loadTextList(user));
        assertEquals("Configs updated from the backend", text(storedTexts(local), "LBL_CONFIG_UPDATED"));
        assertEquals("Configs updated from the backend", vm.textListData.getValue().getText("LBL_CONFIG_UPDATED", "").value);
        assertEquals(2, storedTextVersion(local));
        Event<String> updated = vm.getTexts().getValue();
        assertEquals("LBL_CONFIG_UPDATED", updated.content);

        // As with the app config, an edit that leaves the version equal neither replaces the
        // stored text nor posts a new event.
        edit("app_text.json", "Configs updated from the backend", "Edited");
        run(vm.getLoadingState(), () -> vm.loadTextList(user));
        assertEquals("Configs updated from the backend", text(storedTexts(local), "LBL_CONFIG_UPDATED"));
        assertSame(updated, vm.getTexts().getValue());
    }

    @Test
    public void newerConfigListIsOfferedThenLoadedWithTheTokenAnEqualOneIsNotOffered() throws Exception {
        ConfigViewModel vm = koin(ConfigViewModel.class);
        LocalConfigRepository local = vm.getLocalConfigRepository();
        // This check only records the remote version and notes and offers the list through
        // closeEvent; the configs are loaded by the next step.
        run(vm.enabledState, () -> vm.checkConfigVersion(user));
        Event<Boolean> offered = vm.closeEvent.getValue();
        assertEquals(3, vm.remoteConfigVersion);
        assertEquals("Two configs on this machine", vm.remoteConfigVersionNotes);

        // the update dialog's confirmation (BindingFragment.startVpnConnection) loads the list with the session token
        String token = Session.token != null ? Session.token : "";
        // The load runs in the view model's scope, and run waits until it sets enabledState back
        // to true.
        run(vm.enabledState, () -> BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, c) -> ConfigLoadCoroutineKt.configLoadCoroutine(vm, token, c)));
        // The stored list and the profiles LiveData both hold the two configs of the edited-free
        // data.
        List<?> stored = await((s, c) -> BuildersKt.withContext(local.dispatcher, (s2, c2) -> ConfigSyncKt.readConfigs(local), c));
        assertEquals(2, stored.size());
        assertEquals(2, ((List<?>) vm.getProfiles().getValue()).size());
        assertEquals("LBL_CONFIG_UPDATED", vm.messageEventLiveData.getValue().content);

        // The stored version is now 3, equal to the backend's, so the second check offers nothing
        // and closeEvent keeps the first event.
        assertEquals(3, (int) await((s, c) -> BuildersKt.withContext(local.dispatcher, (s2, c2) -> ConfigSyncKt.readConfigVersion(local), c)));
        run(vm.enabledState, () -> vm.checkConfigVersion(user));
        assertSame(offered, vm.closeEvent.getValue());
    }

    @Test
    public void unreachableServerEndsEachCheckAndKeepsTheStoredData() throws Exception {
        // Binding and then closing a server socket leaves a loopback port with nothing listening,
        // so each call is refused at once rather than waiting for the 30 s deadline.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            pointAt(closed.getLocalPort());
        }
        AppConfigViewModel config = koin(AppConfigViewModel.class);
        TextViewModel texts = koin(TextViewModel.class);
        ConfigViewModel configs = koin(ConfigViewModel.class);
        // first run: the bundled config and texts are stored
        assertEquals("VPN", config.getConfigList().getValue().getEntry("APP_NAME").value);
        List<AppTextEntity> bundled = storedTexts(texts.getLocalTextRepository());

        run(config.getLoading(), () -> config.syncAppConfig(user));
        run(texts.getLoadingState(), () -> texts.loadTextList(user));
        run(configs.enabledState, () -> configs.checkConfigVersion(user));
        // run returning shows that each failed check still set its loading flag back; no check
        // posted a message, and the stored data stayed as bundled.
        assertNull(config.getMessage().getValue());
        assertNull(texts.getTexts().getValue());
        assertNull(configs.closeEvent.getValue());
        assertEquals("VPN", storedName(config));
        assertEquals(bundled, storedTexts(texts.getLocalTextRepository()));
    }
}
