/*
 * Keeps one shared PackageManagerWrapper, created by the first obtainWrapper call under the
 * holder's lock so that concurrent callers get the same object; later calls ignore their context.
 */
package app.compat;

import android.content.Context;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;

public final class PackageManagerWrapperHolder {
  /**
   * Shared holder; its instance is created lazily on first use.
   */
  public static final PackageManagerWrapperHolder instance = new PackageManagerWrapperHolder();

  public PackageManagerWrapper wrapper = null;

  public static PackageManagerWrapper obtainWrapper(Context context) {
    synchronized (instance) {
      if (instance.wrapper == null) {
        // Prefers the application context and falls back to the given context when
        // getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ?
                context.getApplicationContext() : context;
        instance.wrapper = new PackageManagerWrapper(appContext);
      }
      return instance.wrapper;
    }
  }
}
