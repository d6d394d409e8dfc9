/*
 * Provides Koin module bodies that expose the application context captured at construction. Both
 * kinds register a root-scope Context singleton whose definition lambda, a ContextSingleFactory,
 * returns that context. Kind 0 also binds the same instance factory under Application, while every
 * other kind binds Context alone. invoke hands the module to defineModule and returns Unit, and
 * the module's createdAtStart flag decides whether the singleton joins the eager set.
 */
package app.di.modules;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.definition.BeanDefinitionKt;
import com.quatanix.DtApplication;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import org.koin.core.instance.SingleInstanceFactory;

import kotlin.Unit;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.registry.ScopeRegistry;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class AppModule extends Lambda implements Function1 {
    public final int kind;
    /**
     * The application passed to the constructor; every definition built here returns this same
     * object.
     */
    public final Context appContext;

    public AppModule(DtApplication application, int kind) {
        super(1);
        this.kind = kind;
        this.appContext = application;
    }

    public final void defineModule(Module module) {
        Kind singleton = Kind.Singleton;
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Context context = this.appContext;
        switch (this.kind) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    // Kind 0 of ContextSingleFactory; both of its kinds return the stored context.
                    ContextSingleFactory contextSingleFactory = new ContextSingleFactory(context, 0);
                    BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextSingleFactory, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory instanceFactory = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(instanceFactory);
                    if (module.get_createdAtStart()) {
                        module.getEagerInstances().add(instanceFactory);
                    }
                    // The second binding is added by hand: the definition's secondary types are
                    // copied into a list one element larger, the Application class is appended,
                    // and the new list replaces the old one. Starting from the empty list given
                    // above, the result holds only Application.
                    KClass applicationClass = Reflection.getOrCreateKotlinClass(Application.class);
                    Collection collection = (Collection) definition.getSecondaryTypes();
                    Intrinsics.checkNotNullParameter(collection, "<this>");
                    ArrayList list = new ArrayList<>(collection.size() + 1);
                    list.addAll(collection);
                    list.add(applicationClass);
                    definition.setSecondaryTypes(list);
                    // Indexes the Application key to the same SingleInstanceFactory, so lookups by
                    // Context and by Application resolve to one shared instance.
                    module.saveMapping(BeanDefinitionKt.indexKey(applicationClass, null, definition.getScopeQualifier()), instanceFactory);
                    return;
                }
            // Any kind other than 0 registers Context only, using kind 1 of ContextSingleFactory.
            default:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    ContextSingleFactory contextSingleFactory = new ContextSingleFactory(context, 1);
                    BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextSingleFactory, singleton, CollectionsKt.emptyList());
                    SingleInstanceFactory instanceFactory = new SingleInstanceFactory(definition);
                    module.indexPrimaryType(instanceFactory);
                    if (module.get_createdAtStart()) {
                        module.getEagerInstances().add(instanceFactory);
                    }
                    return;
                }
        }
    }

    /**
     * Both branches call defineModule, which itself switches on kind, and return Unit.
     */
    @Override
    public final Object invoke(Object module) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                defineModule((Module) module);
                return unit;
            default:
                defineModule((Module) module);
                return unit;
        }
    }
}
