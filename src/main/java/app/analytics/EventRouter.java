/*
 * Forwards analytics events to a measurement service and registers per-origin listener wrappers on
 * it. a() silently drops events whose origin is in d6.a_2.c or that fail either d6.a_2 check, then
 * posts the rest to the client held in the service's t field. b() builds a wrapper only for the
 * "fiam" and "clx" origins and stores it in listeners keyed by origin. A later call for an origin
 * that already has a non-null entry gets null and leaves the stored wrapper in place.
 */
package app.analytics;

import android.os.Bundle;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.p1_2;

import java.util.concurrent.ConcurrentHashMap;

import m4.f_2;

import r4.e_2;

public final class EventRouter implements c6.a_2 {
    public static volatile EventRouter instance;
    public final ConcurrentHashMap listeners;
    public final e_2 service;

    public EventRouter(e_2 service) {
        d_2.j(service);
        this.service = service;
        this.listeners = new ConcurrentHashMap();
    }

    public final void a(String origin, String name, Bundle bundle) {
        // Origins listed in d6.a_2.c are never forwarded; the call returns without touching the
        // bundle.
        if (!d6.a_2.c.contains(origin)) {
            if (!d6.a_2.a(name, bundle)) {
                return;
            }
            if (!d6.a_2.b(origin, name, bundle)) {
                return;
            }
            // The caller's bundle is changed in place, so for origin "clx" and name "_ae" the "_r"
            // = 1 entry is still there after this method returns.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                bundle.putLong("_r", 1L);
            }
            e_2 measurementService = this.service;
            // The cast assumes the service's t field holds an e1_2; any other type throws
            // ClassCastException before anything is posted.
            e1_2 client = (e1_2) measurementService.t;
            client.getClass();
            client.b(new p1_2(client, origin, name, bundle, true));
        }
    }

    public final f_2 b(f_2 listener, String origin) {
        if (d6.a_2.c.contains(origin)) {
            return null;
        }
        // An empty origin skips this duplicate check, but it still ends in null below because only
        // "fiam" and "clx" build a wrapper.
        if (!origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null) {
            return null;
        }
        Object registered = null;
        if ("fiam".equals(origin)) {
            registered = new i7.v_2(this.service, listener);
        } else if ("clx".equals(origin)) {
            registered = new z2.d_2(this.service, listener);
        }
        if (registered == null) {
            return null;
        }
        // The wrapper is stored before the handle is returned, so a second b() call for the same
        // origin sees the entry and returns null.
        this.listeners.put(origin, registered);
        return new f_2(this, origin, 19);
    }
}
