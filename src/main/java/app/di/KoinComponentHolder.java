package app.di;

import app.crashlytics.compat.CompatDelegate;

import d9.CoroutineHelper;

import i7.ScopeContext;

import mb.KoinComponent;

import n9.Lazy;

import n9.LazyThreadSafetyMode;

/**
 * KoinComponent that holds four dependencies, each resolved lazily from Koin.
 */
public final class KoinComponentHolder implements KoinComponent {
   public final Lazy lazyFirst;

   public final Lazy lazySecond;
   public final Lazy lazyThird;
   public final Lazy lazyFourth;

   public KoinComponentHolder() {
      // SYNCHRONIZED makes each dependency resolve at most once even when first read from several
      // threads.
      LazyThreadSafetyMode synchronised = LazyThreadSafetyMode.SYNCHRONIZED;
      // The indices must match the cases in KoinDependencyGetter; index 3 falls into its default
      // branch.
      this.lazyFirst = CoroutineHelper.lazy(synchronised, new KoinDependencyGetter(this, 0));
      this.lazySecond = CoroutineHelper.lazy(synchronised, new KoinDependencyGetter(this, 1));
      this.lazyThird = CoroutineHelper.lazy(synchronised, new KoinDependencyGetter(this, 2));
      this.lazyFourth = CoroutineHelper.lazy(synchronised, new KoinDependencyGetter(this, 3));
   }

   public final ScopeContext getKoinApp() {
      ScopeContext app
            = CompatDelegate.delegate;
      // Returns the shared application held by CompatDelegate; a null value means Koin was not
      // started yet.
      if (app != null) {
         return app;
      }
      throw new IllegalStateException("KoinApplication has not been started".toString());
   }
}
