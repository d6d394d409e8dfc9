package app.di.modules;

import jvm.ClassReference;
import jvm.Lambda;
import jvm.Reflection;

import android.app.Application;
import android.content.Context;

import app.rpc.core.Intrinsics;

import com.bumptech.glide.f_2;
import com.quatanix.DtApplication;

import definition.BeanDefinition;
import definition.Kind;

import definitions.ModuleDsl;

import dsl.Module;

import instance.SingleInstanceFactory;

import lang.Unit;

import qualifier.Qualifier;

import registry.ScopeRegistry;

import functions.Function1;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Module builder that binds the application as a root-scope Context singleton; kind 0 also binds
 * it as Application.
 */
public final class AppModule extends Lambda implements Function1 {
    public final int kind;
    public final Context appContext;

    public AppModule(DtApplication application, int kind) {
        super(1);
        this.kind = kind;
        this.appContext = application;
    }

    /**
     * Every registration is a root-scope singleton. It joins eagerInstances only when the module
     * has createdAtStart set.
     */
    public final void defineModule(Module module) {
        Kind singleton = Kind.Singleton;
        Qualifier rootQualifier = ScopeRegistry.rootScopeQualifier;
        Context context = this.appContext;
        switch (this.kind) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    ContextSingleFactory contextSingleFactory = new ContextSingleFactory(context, 0);
                    BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.classOf(Context.class), contextSingleFactory, singleton);
                    SingleInstanceFactory instanceFactory = ModuleDsl.single(definition, module, f_2.Y(definition.primaryType, null, rootQualifier), false);
                    // Eager creation follows the module flag, not the definition.
                    if (module.createdAtStart) {
                        module.eagerInstances.add(instanceFactory);
                    }
                    // Makes the same single instance resolvable as Application, so both lookups
                    // share one object.
                    ClassReference applicationClass = Reflection.classOf(Application.class);
                    Collection collection = (Collection) definition.secondaryTypes;
                    Intrinsics.checkNotNullParameter("<this>", collection);
                    // Capacity is the existing count plus the one class added. A new list replaces
                    // secondaryTypes rather than being mutated in place.
                    ArrayList list = new ArrayList<>(collection.size() + 1);
                    list.addAll(collection);
                    list.add(applicationClass);
                    definition.secondaryTypes = list;
                    // The Application key uses the definition's scope qualifier and points at the
                    // same instanceFactory as the Context key.
                    module.saveMapping(f_2.Y(applicationClass, null, definition.scopeQualifier), instanceFactory, true);
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    // Kind 1 binds only Context, with no Application alias.
                    ContextSingleFactory contextSingleFactory = new ContextSingleFactory(context, 1);
                    BeanDefinition definition = new BeanDefinition(rootQualifier, Reflection.classOf(Context.class), contextSingleFactory, singleton);
                    SingleInstanceFactory instanceFactory = ModuleDsl.single(definition, module, f_2.Y(definition.primaryType, null, rootQualifier), false);
                    if (module.createdAtStart) {
                        module.eagerInstances.add(instanceFactory);
                    }
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                defineModule((Module) obj);
                return unit;
            default:
                defineModule((Module) obj);
                return unit;
        }
    }
}
