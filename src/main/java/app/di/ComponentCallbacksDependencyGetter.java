/*
 * Resolves one repository from the Koin container reached through a ComponentCallbacks owner each
 * time it is invoked as a no-argument Kotlin function, with a constructor-fixed index choosing
 * which repository class is requested. Each call asks Koin again, so whether callers share one
 * instance depends on how that type is declared in Koin, not on this class.
 */
package app.di;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import app.vpn.fetch.LocalTextRepository;

import app.repository.LocalConfigRepository;

import app.user.UserRepository;

import app.vpn.LocalAppConfigRepository;

import kotlin.jvm.functions.Function0;

/**
 * Lambda that resolves a dependency from the Koin scope of a ComponentCallbacks instance.
 * The index selects which dependency type is fetched.
 */
public final class ComponentCallbacksDependencyGetter extends Lambda implements Function0 {
   /**
    * Fixed at construction; values outside 0 to 6, including negatives, fall to the default branch
    * and request LocalTextRepository.
    */
   public final int index;

   public final ComponentCallbacks callbacks;

   public ComponentCallbacksDependencyGetter(ComponentCallbacks callbacks, int index) {
      // Arity 0 matches Function0, since invoke takes no arguments.
      super(0);
      this.index = index;
      this.callbacks = callbacks;
   }

   @Override
   public final Object invoke() {
      // Indices 2 and 5 both give LocalConfigRepository, 3 and 6 both give UserRepository, and 1 matches the
      // default, LocalTextRepository, so several indices resolve the same type.
      switch (this.index) {
         case 0:
            // The lookup is by class alone: null qualifier and null parameters ask Koin for the
            // plain definition of that type.
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(LocalConfigRepository.class), null, null
            );
         case 1:
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, null
            );
         case 2:
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(LocalConfigRepository.class), null, null
            );
         case 3:
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(UserRepository.class), null, null
            );
         case 4:
            // Index 4 is the only one that requests LocalAppConfigRepository.
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(LocalAppConfigRepository.class), null, null
            );
         case 5:
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(LocalConfigRepository.class), null, null
            );
         case 6:
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(UserRepository.class), null, null
            );
         default:
            return ComponentCallbackExtKt.getKoin(this.callbacks).get(
                  Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, null
            );
      }
   }
}
