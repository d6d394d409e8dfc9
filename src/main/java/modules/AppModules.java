package modules;

import app.di.definitions.KoinModuleLambda;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

/**
 * The app's Koin modules, in load order: app config, texts, configs and user, the dispatcher,
 * the main-screen view model, the update repository and the user view model.
 */
public final class AppModules {
    /**
     * Unmodifiable, so adding a module throws UnsupportedOperationException. Each module is built
     * with createdAtStart false, so its singletons are made on first request.
     */
    public static final List<Module> all = Collections.unmodifiableList(Arrays.asList(
            ModuleDSLKt.module(false, KoinModuleLambda.appConfigModule),
            ModuleDSLKt.module(false, KoinModuleLambda.textModule),
            ModuleDSLKt.module(false, KoinModuleLambda.configListModule),
            ModuleDSLKt.module(false, KoinModuleLambda.dispatcherModule),
            ModuleDSLKt.module(false, KoinModuleLambda.vpnModule),
            ModuleDSLKt.module(false, KoinModuleLambda.updateModule),
            ModuleDSLKt.module(false, KoinModuleLambda.userModule)));

    private AppModules() {
    }
}
