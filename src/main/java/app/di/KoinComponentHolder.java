package app.di;

import org.koin.core.context.GlobalContext;

import kotlin.LazyKt;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import kotlin.Lazy;

import kotlin.LazyThreadSafetyMode;

/**
 * KoinComponent that holds four dependencies, each resolved lazily from Koin.
 */
public final class KoinComponentHolder implements KoinComponent {
   public final Lazy localConfigRepository;

   public final Lazy userRepository;
   public final Lazy textRepository;
   public final Lazy localAppConfigRepository;

   public KoinComponentHolder() {
      // SYNCHRONIZED makes each dependency resolve at most once even when first read from several
      // threads.
      LazyThreadSafetyMode synchronised = LazyThreadSafetyMode.SYNCHRONIZED;
      // The indices must match the cases in KoinDependencyGetter; index 3 falls into its default
      // branch.
      this.localConfigRepository = LazyKt.lazy(synchronised, new KoinDependencyGetter(this, 0));
      this.userRepository = LazyKt.lazy(synchronised, new KoinDependencyGetter(this, 1));
      this.textRepository = LazyKt.lazy(synchronised, new KoinDependencyGetter(this, 2));
      this.localAppConfigRepository = LazyKt.lazy(synchronised, new KoinDependencyGetter(this, 3));
   }

   public final Koin getKoin() {
      Koin koin
            = GlobalContext.INSTANCE.getOrNull();
      // Returns the shared application held by GlobalContext; a null value means Koin was not
      // started yet.
      if (koin != null) {
         return koin;
      }
      throw new IllegalStateException("KoinApplication has not been started");
   }
}
