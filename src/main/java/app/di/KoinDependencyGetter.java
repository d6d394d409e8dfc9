package app.di;

import aa.Lambda;

import aa.Reflection;

import app.vpn.fetch.LocalTextRepository;

import m3.UserRepository;

import mb.KoinComponent;

import r3.VpnManager;

import s3.CacheHolder;

import vb.KoinApp;

import z9.Function0;

/**
 * Lambda that resolves one of the KoinComponentHolder dependencies from the Koin root scope,
 * chosen by index: CacheHolder, UserRepository, LocalTextRepository or VpnManager.
 **/
public final class KoinDependencyGetter extends Lambda implements Function0 {
   public final int index;

   public final KoinComponent koinComponent;

   public KoinDependencyGetter(KoinComponent component, int i) {
      super(0);
      this.index = i;
      this.koinComponent = component;
   }

   @Override
   public final Object invoke() {
      // Indices 0 to 2 pick a type; every other value, including 3, resolves VpnManager.
      switch (this.index) {
         case 0:
            // Each case reads the started Koin application on every call, so an unstarted Koin
            // throws IllegalStateException from getKoinApp.
            return ((KoinApp) ((KoinComponentHolder) this.koinComponent).getKoinApp().app).rootScope.get(
                  null, Reflection.getOrCreateKotlinClass(CacheHolder.class), null
            );
         case 1:
            return ((KoinApp) ((KoinComponentHolder) this.koinComponent).getKoinApp().app).rootScope.get(
                  null, Reflection.getOrCreateKotlinClass(UserRepository.class), null
            );
         case 2:
            return ((KoinApp) ((KoinComponentHolder) this.koinComponent).getKoinApp().app).rootScope.get(
                  null, Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null
            );
         default:
            return ((KoinApp) ((KoinComponentHolder) this.koinComponent).getKoinApp().app).rootScope.get(
                  null, Reflection.getOrCreateKotlinClass(VpnManager.class), null
            );
      }
   }
}
