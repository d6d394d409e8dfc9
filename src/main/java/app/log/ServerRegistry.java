package app.log;

import app.rpc.core.Intrinsics;

import app.config2.StateHolder;
import app.config2.SystemInfoViewModel;

import app.support.ConfigMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.util.CollectionUtils2;

import app.ui3.Event;

/**
 * Holds logged entries and, after each new entry, tells every queued view model to reload its
 * servers.
 */
public final class ServerRegistry {

    public static final ArrayList messageBuffer = new ArrayList();
    public static final ArrayList outgoingQueue = new ArrayList();

    public static void flushIfFull() {
        ArrayList buffer = messageBuffer;
        synchronized (buffer) {
            // Drops one entry once the buffer reaches 1000, before the next is added.
            if (buffer.size() >= 1000) {
                removeOldest();
            }
        }
    }

    public static void removeOldest() {
        ArrayList buffer = messageBuffer;
        synchronized (buffer) {
            buffer.remove(CollectionUtils2.first(ConfigMapper.getMessages()));
        }
    }

    public static void sendQueued() {
        ArrayList queue = outgoingQueue;
        synchronized (queue) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                // A failure in one view model is printed and does not stop the rest.
                SystemInfoViewModel systemInfoViewModel = ((StateHolder) it.next()).value;
                try {
                    systemInfoViewModel.loadServers();
                    systemInfoViewModel.errorMessage.post(new Event(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final synchronized void log(String message, Object... args) {
        Intrinsics.checkNotNullParameter("message", message);
        Intrinsics.checkNotNullParameter("args", args);
        flushIfFull();
        // The copy keeps later changes to the caller's array out of the entry.
        Object[] argsCopy = Arrays.copyOf(args, args.length);
        ConfigMapper.getMessages().add(new RegistryEntry(System.currentTimeMillis(), message, argsCopy));
        sendQueued();
    }
}
