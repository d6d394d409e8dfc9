/*
 * Accepts any handler but never stores it; it only writes a debug-level log line, when loggable,
 * saying registration failed.
 */
package crashlytics;

import m6.p_2;

public final class BreadcrumbRegistrarImpl implements BreadcrumbRegistrar {

  @Override
  public final void registerBreadcrumbHandler(p_2 breadcrumbHandler) {
    if (android.util.Log.isLoggable("FirebaseCrashlytics", 3)) {
      android.util.Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
    }
  }
}
