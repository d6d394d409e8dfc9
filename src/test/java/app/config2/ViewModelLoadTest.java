/*
 * Checks, under Robolectric with the application's Koin container, that the five view models
 * filled on a first start take their data from the bundled assets, and that values written to the
 * repositories afterwards are what a second start shows. The helpers resolve view models the way
 * the activity does, against a ViewModelStore that represents one start. They also run repository
 * suspend calls on the IO dispatcher and drive the main looper until an asynchronous load has
 * published its value. The second test serves malformed JSON assets through a wrapped Context,
 * checking that the assets are refused and that stored data is used instead.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Looper;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.test.core.app.ApplicationProvider;
import app.config.AppConfigDataSource;
import app.config.AppConfigRepository;
import app.config.AppConfigService;
import app.config3.AppConfig;
import app.config3.AppConfigList;
import app.config3.AppTextEntity;
import app.config4.ProfileParser;
import app.database.TextLocalSource;
import app.di2.ServiceProvider;
import app.log.ServerRegistry;
import app.model.ConfigListDto;
import app.repository.LocalConfigRepository;
import app.vpn.LocalAppConfigRepository;
import app.vpn.fetch.LocalTextRepository;
import app.vpn.fetch.RemoteTextRepository;
import app.vpn.fetch.SaveServersLambdaKt;
import com.quatanix.DtApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** The start (DtApplication's Koin) and the loads of the five view models. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelLoadTest {
    /**
     * The APP_WEB_VIEW value expected twice: once from the config the first start loads, and once
     * from what that load wrote to the database.
     */
    static final String WEB_PAGE = "https://appassets.androidplatform.net/assets/index.html";

    /**
     * Looks up a definition by class in the global Koin container, with no qualifier and no
     * parameters, so the container must already have been started by the application Robolectric
     * created.
     */
    static <T> T get(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** As MainActivity's getViewModel: the Koin definition, the root scope, the activity's store (a new one: a new start). */
    static <T extends ViewModel> T viewModel(ViewModelStore store, Class<T> type) {
        // A ViewModelStore keeps one instance per class, so calls with the same store return the
        // view model already built, while a fresh store forces a new construction and with it a
        // new load.
        return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(type), store, null, CreationExtras.Empty.INSTANCE,
                null, GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope(), null);
    }

    /**
     * The lambda's second argument is the continuation Java passes as the last parameter of a
     * Kotlin suspend function; the caller casts the returned value to the type it expects and
     * reads it right away.
     */
    static Object io(Function2<CoroutineScope, Continuation<Object>, Object> block) {
        return ServiceProvider.runBlocking(Dispatchers.getIO(), block);
    }

    /** Runs the main looper (where the view models' coroutines resume) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is twenty seconds; each pass checks the condition first, so a value that is
        // already set returns without idling the looper at all.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Robolectric's paused main looper only runs posted tasks when idled, so without this
            // the LiveData values set on the main thread would never change and the loop would
            // time out; the short sleep leaves time for work running on background threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void startLoadsTheBundledAssetsThenTheDatabase() throws Exception {
        // The Koin definitions these helpers resolve come from the application class, so the test
        // needs Robolectric to have created DtApplication.
        assertTrue(ApplicationProvider.getApplicationContext() instanceof DtApplication);
        // Static fields keep their values across tests run in the same JVM, so the registry is
        // emptied by hand.
        ServerRegistry.entries.clear(); // a fresh process
        ViewModelStore first = new ViewModelStore();
        // the order of MainActivity's onCreate: app config, texts, configs, VPN screen, user
        config.AppConfig config = viewModel(first, AppConfigViewModel.class).getConfigList().getValue();
        // These entries are read right after resolution without waiting, so the app config view
        // model must have set its list by the time construction returns.
        assertEquals(false, config.getEntry("APP_LAYOUT_WEBVIEW_ENABLED").value);
        assertEquals(WEB_PAGE, config.getEntry("APP_WEB_VIEW").value);
        assertEquals(true, config.getEntry("APP_ERROR_TOAST_ENABLED").value);
        assertEquals("Invalid username", viewModel(first, TextViewModel.class).textListData.getValue().getText("LBL_USERNAME_INVALID", "").value);
        ConfigViewModel configs = viewModel(first, ConfigViewModel.class);
        // With nothing stored yet, no config is selected and the profile list is an empty list
        // rather than null.
        assertNull(configs.getSelectedConfig().getValue());
        assertEquals(Collections.emptyList(), configs.getProfiles().getValue());
        VpnViewModel vpn = viewModel(first, VpnViewModel.class);
        // The log lines are published later, from a coroutine, so the looper is driven until the
        // list exists.
        await(() -> vpn.getLogLines().getValue() != null);
        // The first log line starts with the device's manufacturer and model in upper case;
        // Locale.ROOT keeps that case mapping independent of the JVM's default locale.
        String device = (Build.MANUFACTURER + " " + Build.MODEL).toUpperCase(Locale.ROOT);
        assertTrue(vpn.getLogLines().getValue().get(0).message.startsWith("<b>" + device + " | Android "));
        UserViewModel user = viewModel(first, UserViewModel.class);
        // No stored username yields an empty string, not null.
        assertEquals("", user.getUsername().getValue());

        // the loads stored the assets; stored values are what the next start shows
        LocalAppConfigRepository appConfigs = get(LocalAppConfigRepository.class);
        // Reads back what the first start's load wrote; the stored list has APP_WEB_VIEW as its
        // eighth entry, holding the same web page as the asset.
        List<AppConfig> stored = ((AppConfigList) io((s, c) -> appConfigs.loadAppConfig(c))).getConfigList();
        assertEquals(new AppConfig("APP_WEB_VIEW", "STRING", WEB_PAGE), stored.get(7));
        // A one-entry list with the web view flag set to true; the second start must show true
        // where the asset said false.
        io((s, c) -> appConfigs.applyAppConfig(new AppConfigList(Arrays.asList(new AppConfig("APP_LAYOUT_WEBVIEW_ENABLED", "BOOLEAN", true))), c));
        // Two stored texts: the invalid-username label checked on the next start, and the local IP
        // format that later fills the third log line.
        io((s, c) -> SaveServersLambdaKt.saveTexts(get(LocalTextRepository.class),
                Arrays.asList(new AppTextEntity("LBL_USERNAME_INVALID", "Stored"), new AppTextEntity("LBL_LOCAL_IP", "Stored IP %s")), c));
        LocalConfigRepository configStore = get(LocalConfigRepository.class);
        // A minimal SSH_DIRECT profile pointing at localhost, built by the same parser the app
        // uses so the stored form matches what the app reads.
        app.config4.ProfileConfig profile = ProfileParser.INSTANCE.create("{\"mode\":\"SSH_DIRECT\",\"id\":7,\"user_id\":\"u1\",\"category_id\":3,"
                + "\"name\":\"Local\",\"description\":null,\"status\":\"ACTIVE\",\"sorter\":1,\"auth\":{},\"url_check_user\":null,"
                + "\"icon\":null,\"payload\":\"\",\"server\":{\"host\":\"localhost\",\"port\":22},\"dns_server\":{\"dns1\":\"1.1.1.1\",\"dns2\":\"8.8.8.8\"},"
                + "\"udp_ports\":[7300],\"category\":{\"id\":3,\"user_id\":\"u1\",\"name\":\"Cat\",\"status\":\"ACTIVE\",\"sorter\":1,\"color\":\"#fff\"}}");
        // After this save and the update that follows, the second start expects this profile as
        // the selected config, named Local, in a profile list of one.
        io((s, c) -> configStore.saveConfigs(Collections.singletonList(profile), c));
        io((s, c) -> configStore.update(profile, c));
        // The name is saved with a space and expected back without it; the save finishes
        // asynchronously, hence the wait on the LiveData.
        user.saveUsername("a b");
        await(() -> "ab".equals(user.getUsername().getValue()));

        // A new store makes every view model get built again, as on a new start, so each one reads
        // what is stored now.
        ViewModelStore next = new ViewModelStore();
        assertEquals(true, viewModel(next, AppConfigViewModel.class).getConfigList().getValue().getEntry("APP_LAYOUT_WEBVIEW_ENABLED").value);
        assertEquals("Stored", viewModel(next, TextViewModel.class).textListData.getValue().getText("LBL_USERNAME_INVALID", "").value);
        ConfigViewModel nextConfigs = viewModel(next, ConfigViewModel.class);
        assertEquals("Local", ((ConfigListDto) nextConfigs.getSelectedConfig().getValue()).name);
        assertEquals(1, ((List<?>) nextConfigs.getProfiles().getValue()).size());
        VpnViewModel nextVpn = viewModel(next, VpnViewModel.class);
        // On this start the log is rebuilt by an explicit refresh, and the wait below expects
        // exactly three lines.
        nextVpn.refreshAll();
        // the device lines again, the local IP line with the stored text
        await(() -> nextVpn.getLogLines().getValue() != null && nextVpn.getLogLines().getValue().size() == 3);
        // Only the prefix is checked, because the %s in the stored text is filled with whatever
        // address the environment reports.
        assertTrue(nextVpn.getLogLines().getValue().get(2).message.startsWith("Stored IP "));
        assertEquals("ab", viewModel(next, UserViewModel.class).getUsername().getValue());
    }

    /** An asset that is not valid is refused; a stored app config (or text list) is used and the asset not read. */
    @Test
    public void invalidAssetsAreRefusedAndStoredDataWins() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // A zip laid out like an APK that holds only two asset entries, both of them JSON the
        // loaders must reject: the config entry has no type, and the text asset is a single object
        // instead of a list.
        File apk = new File(app.getCacheDir(), "bad-assets.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/app_config.json"));
            zip.write("[{\"name\": \"APP_NAME\", \"value\": \"no type\"}]".getBytes());
            zip.putNextEntry(new ZipEntry("assets/app_text.json"));
            zip.write("{\"label\": \"LBL_NO\", \"text\": \"not a list\"}".getBytes());
        }
        // The AssetManager is pointed at that zip, and the ContextWrapper below returns it while
        // passing every other call through to the application.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Context bad = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        CoroutineDispatcher dispatcher = get(CoroutineDispatcher.class);
        // The repositories are built by hand with the bad Context, but with the data sources and
        // dispatcher from Koin, so they write to the same stores as the app.
        AppConfigRepository appConfigs = new AppConfigRepository(get(AppConfigDataSource.class), bad, dispatcher);
        LocalTextRepository texts = new LocalTextRepository(get(TextLocalSource.class), bad, dispatcher);

        AppConfigViewModel refused = new AppConfigViewModel(appConfigs, get(AppConfigService.class));
        // A refused asset leaves an empty list and posts an event carrying the message; the next
        // line checks that nothing was written to the database.
        assertEquals(0, refused.getConfigList().getValue().entries.size());
        assertEquals("app_config.json is not valid", refused.getEvent().getValue().content);
        assertEquals(0, ((AppConfigList) io((s, c) -> appConfigs.loadAppConfig(c))).getConfigList().size());
        // Unlike the app config view model, the text view model does not turn the failure into an
        // event: its constructor throws with the message.
        RuntimeException error = assertThrows(RuntimeException.class, () -> new TextViewModel(get(RemoteTextRepository.class), texts));
        assertEquals("app_text.json is not valid", error.getMessage());

        // Stores valid data through the same repositories; after this the new view models must use
        // it, and the config one must post no event even though the asset is still invalid.
        io((s, c) -> appConfigs.applyAppConfig(new AppConfigList(Arrays.asList(new AppConfig("APP_NAME", "STRING", "Stored"))), c));
        io((s, c) -> SaveServersLambdaKt.saveTexts(texts, Arrays.asList(new AppTextEntity("LBL_NO", "Stored")), c));
        AppConfigViewModel stored = new AppConfigViewModel(appConfigs, get(AppConfigService.class));
        assertEquals("Stored", stored.getConfigList().getValue().getEntry("APP_NAME").value);
        assertNull(stored.getEvent().getValue());
        assertEquals("Stored", new TextViewModel(get(RemoteTextRepository.class), texts).textListData.getValue().getText("LBL_NO", "").value);
    }
}
