package app.di;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import app.vpn.fetch.LocalTextRepository;

import app.user.UserRepository;

import org.koin.core.component.KoinComponent;

import app.vpn.LocalAppConfigRepository;

import app.repository.LocalConfigRepository;


import kotlin.jvm.functions.Function0;

/**
 * Lambda that resolves one of the KoinComponentHolder dependencies from the Koin root scope,
 * chosen by index: LocalConfigRepository, UserRepository, LocalTextRepository or LocalAppConfigRepository.
 **/
public final class KoinDependencyGetter extends Lambda implements Function0 {
   public final int index;

   public final KoinComponent koinComponent;

   public KoinDependencyGetter(KoinComponent component, int index) {
      super(0);
      this.index = index;
      this.koinComponent = component;
   }

   @Override
   public final Object invoke() {
      // Indices 0 to 2 pick a type; every other value, including 3, resolves LocalAppConfigRepository.
      switch (this.index) {
         case 0:
            // Each case reads the started Koin application on every call, so an unstarted Koin
            // throws IllegalStateException from getKoin.
            return ((KoinComponentHolder) this.koinComponent).getKoin().getScopeRegistry().getRootScope().get(
                  Reflection.getOrCreateKotlinClass(LocalConfigRepository.class), null, null
            );
         case 1:
            return ((KoinComponentHolder) this.koinComponent).getKoin().getScopeRegistry().getRootScope().get(
                  Reflection.getOrCreateKotlinClass(UserRepository.class), null, null
            );
         case 2:
            return ((KoinComponentHolder) this.koinComponent).getKoin().getScopeRegistry().getRootScope().get(
                  Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, null
            );
         default:
            return ((KoinComponentHolder) this.koinComponent).getKoin().getScopeRegistry().getRootScope().get(
                  Reflection.getOrCreateKotlinClass(LocalAppConfigRepository.class), null, null
            );
      }
   }
}
