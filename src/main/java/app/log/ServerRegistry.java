/*
 * Each log call trims the shared entry list by dropping the oldest record, appends a timestamped
 * record, then walks the observer list. For each observer, the linked view model reloads its lines
 * and receives an empty event. Both lists are static, so every instance shares them, and each list
 * is locked on its own monitor.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

import app.config2.RegistryObserver;
import app.config2.VpnViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import app.ui3.Event;

/**
 * The connection log: holds logged entries and, after each new entry, tells every observing view
 * model to reload its log lines.
 */
public final class ServerRegistry {

    /**
     * Kept in insertion order, so the first element is the oldest record.
     */
    public static final ArrayList entries = new ArrayList();
    public static final ArrayList observers = new ArrayList();

    public static void flushIfFull() {
        ArrayList buffer = entries;
        synchronized (buffer) {
            // At 1000 entries one is removed. For example, 1000 drops to 999, and the add in log
            // brings the list back to 1000.
            if (buffer.size() >= 1000) {
                removeOldest();
            }
        }
    }

    public static void removeOldest() {
        ArrayList buffer = entries;
        synchronized (buffer) {
            buffer.remove(CollectionsKt.first(buffer));
        }
    }

    public static void notifyObservers() {
        ArrayList queue = observers;
        synchronized (queue) {
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                VpnViewModel viewModel = ((RegistryObserver) iterator.next()).viewModel;
                try {
                    viewModel.loadLogLines();
                    viewModel.getErrorMessage().postValue(new Event(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final synchronized void log(String message, Object... args) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(args, "args");
        flushIfFull();
        Object[] argsCopy = Arrays.copyOf(args, args.length);
        synchronized (entries) {
            entries.add(new RegistryEntry(System.currentTimeMillis(), message, argsCopy));
        }
        notifyObservers();
    }
}
