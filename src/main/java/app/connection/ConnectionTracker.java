package app.connection;

import a0.ServiceBinder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.crashlytics.compat.ServiceConnectionWrapper;

import com.bumptech.glide.NullGuards;

import g5.Wrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Tracks bound service connections so that they can be unbound again.
 */
public final class ConnectionTracker {
  /**
   * A reference to the singleton instance of {@link ConnectionTracker}.
   */
  public static volatile ConnectionTracker instance = null;

  /**
   * The lock object for synchronization.
   */
  public static final Object lock = new Object();

  /**
   * Holds the bound connections.
   */
  public final ConcurrentHashMap<ServiceConnection, ServiceConnection> boundConnections = new ConcurrentHashMap<>();

  /**
   * Gets the singleton instance of {@link ConnectionTracker}.
   */
  public static ConnectionTracker getInstance() {
      // Double-checked locking: the volatile field lets the unlocked check skip the lock once the
      // instance exists.
      if (instance == null) {
          synchronized (lock) {
              if (instance == null) {
                  instance = new ConnectionTracker();
              }
          }
      }
      ConnectionTracker obj = instance;
      NullGuards.checkNotNull(obj);
      return obj;
  }

  /**
   * Binds a service connection to the given intent.
   *
   * @param context The context to bind in.
   * @param intent The intent for the service to get.
   * @param serviceConnection The connection to bind.
   * @param flags The binding flags.
   * @return True if successful.
   */
  public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
      String name = context.getClass().getName();
      Executor executor;
      // No executor is passed, so bindServiceInternal always uses Context.bindService here.
      executor = null;
      return bindServiceInternal(context, name, intent, serviceConnection, flags, executor);
  }

  /**
   * Unbinds the given service connection.
   *
   * @param context The current context.
   * @param serviceConnection The connection to unbind.
   */
  public final void unbindService(Context context, ServiceConnection serviceConnection) {
      // Wrapped connections are never tracked, so they and untracked ones are unbound directly.
      if (!(serviceConnection instanceof ServiceConnectionWrapper) && this.boundConnections.containsKey(serviceConnection)) {
          try {
              // Unbinds the stored connection, which is the same object stored as both key and
              // value.
              ServiceConnection trackedConnection = (ServiceConnection) this.boundConnections.get(serviceConnection);
              try {
                  context.unbindService(trackedConnection);
              }
              catch (IllegalArgumentException unused) {
              } catch (IllegalStateException unused) {

              } catch (NoSuchElementException unused) {

              }
          } finally {
              // The entry is removed even if unbinding fails, so a later bind with this connection
              // is not seen as a duplicate.
              this.boundConnections.remove(serviceConnection);
          }
      } else {
          // Unbind errors such as an already unbound connection are ignored.
          try {
              context.unbindService(serviceConnection);
          } catch (IllegalArgumentException ignored) {
          } catch (IllegalStateException ignored) {

          } catch (NoSuchElementException ignored) {
              return;
          }
      }
  }

  /**
   * Binds a service connection to the given intent.
   *
   * @param context The context to bind in.
   * @param callerName The name of the caller.
   * @param intent The intent for the service to get.
   * @param serviceConnection The connection to bind.
   * @param flags The binding flags.
   * @param executor The executor to use.
   * @return True if successful.
   */
  public final boolean bindServiceInternal(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
      ComponentName component = intent.getComponent();
      if (component != null) {
        String packageName = component.getPackageName();
        "com.google.android.gms".equals(packageName);
        try {
            // 0x200000 is ApplicationInfo.FLAG_STOPPED
            if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
            
        } catch (PackageManager.NameNotFoundException e) {
            // an unknown package is not treated as stopped
        }
      }
      boolean bindService;
      if (!(serviceConnection instanceof ServiceConnectionWrapper)) {
        // The connection is recorded before binding so that a concurrent unbind can find it.
        ServiceConnection existingConnection = (ServiceConnection) this.boundConnections.putIfAbsent(serviceConnection, serviceConnection);
        // A warning is logged only when a different connection object is stored under an equal
        // key.
        if (!(existingConnection == null || serviceConnection == existingConnection)) {
          Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, callerName, intent.getAction()}));
        }
        try {
          // The executor overload is used only on API 29 and above with a non-null executor.
          if (Build.VERSION.SDK_INT >= 29 && executor != null) {
              bindService = ServiceBinder.bindService(flags, context, intent, serviceConnection, executor);
          } else {
              bindService = context.bindService(intent, serviceConnection, flags);
          }
          if (!bindService) {
              // On a failed bind the entry is removed only if it still maps to this connection,
              // leaving another thread's entry alone.
              this.boundConnections.remove(serviceConnection, serviceConnection);
              return false;
          }
          return true;
        } catch (Throwable th) {
            // Any exception from binding also drops the entry before it is rethrown.
            this.boundConnections.remove(serviceConnection, serviceConnection);
            throw th;
        }
      }
      // Wrapped connections are bound without being tracked.
      if (Build.VERSION.SDK_INT >= 29 && executor != null) {
          bindService = ServiceBinder.bindService(flags, context, intent, serviceConnection, executor);
      } else {
          bindService = context.bindService(intent, serviceConnection, flags);
      }
      return bindService;
  }
}
