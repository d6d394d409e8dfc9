package app.di;

import aa.Lambda;

import aa.Reflection;

import android.content.ComponentCallbacks;

import d9.CoroutineHelper;

import app.vpn.fetch.LocalTextRepository;

import l3.ConfigRepository;

import m3.UserRepository;

import r3.VpnManager;

import s3.CacheHolder;

import z9.Function0;

/**
 * Lambda that resolves a dependency from the Koin scope of a ComponentCallbacks instance.
 * The index selects which dependency type is fetched.
 */
public final class ComponentCallbacksDependencyGetter extends Lambda implements Function0 {
   public final int index;

   public final ComponentCallbacks callbacks;

   public ComponentCallbacksDependencyGetter(ComponentCallbacks callbacks, int i) {
      super(0);
      this.index = i;
      this.callbacks = callbacks;
   }

   @Override
   public final Object invoke() {
      // Indices 2 and 5 both give CacheHolder, 3 and 6 both give UserRepository, and 1 matches the
      // default, LocalTextRepository, so several indices resolve the same type.
      switch (this.index) {
         case 0:
            // The scope is looked up on every call, so each invocation asks the scope again
            // instead of caching the result.
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(ConfigRepository.class), null
            );
         case 1:
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null
            );
         case 2:
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(CacheHolder.class), null
            );
         case 3:
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(UserRepository.class), null
            );
         case 4:
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(VpnManager.class), null
            );
         case 5:
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(CacheHolder.class), null
            );
         case 6:
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(UserRepository.class), null
            );
         default:
            return CoroutineHelper.getInjectionScope(this.callbacks).get(
                  null, Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null
            );
      }
   }
}
