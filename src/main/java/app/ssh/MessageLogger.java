/*
 * A two-argument function object whose kind selects its role. Kinds 0 and 1 forward a log message
 * and its arguments to a ServerRegistry taken from source: the VpnConnectionManager's logger for
 * kind 0, and a ServerHolder's registry for kind 1. Any other kind is a fold step over a coroutine
 * context. Each element is checked against the element under the same key in a SafeCollector's
 * collect context, and matches are counted.
 */
package app.ssh;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.ChildHandle;

import java.util.Arrays;

import kotlinx.coroutines.internal.ScopeCoroutine;

import app.log.ServerRegistry;

import server.ServerHolder;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.coroutines.CoroutineContext;

public final class MessageLogger extends Lambda implements Function2 {
    public final Object source;
    public final int kind;
    public MessageLogger(int kind, Object source) {
        super(2);
        this.kind = kind;
        this.source = source;
    }
    @Override
    public Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Both log kinds call log, which switches on kind again to pick the registry.
                this.log((String) first, (Object[]) second);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.log((String) first, (Object[]) second);
                return kotlin.Unit.INSTANCE;
            default:
                // state is the running count; a matching element adds 1, and a mismatch returns
                // Integer.MIN_VALUE.
                int state = ((Number) first).intValue();
                CoroutineContext.Element intruderKey = (CoroutineContext.Element) second;

                CoroutineContext.Key targetKey = intruderKey.getKey();
                CoroutineContext.Element actualElement = ((SafeCollector) this.source).collectContext.get(targetKey);

                
                // For the job element, walk up from the emitting job through parents of ScopeCoroutine jobs
                // until reaching the expected job or a job of another kind; anything else means
                // emission came from a different coroutine.
                if (targetKey == Job.Key) {
                    Job expectedJob = (Job) actualElement;
                    Job intruderJob = (Job) intruderKey;
                    Job intruderParent = null;
                    // Example: if the emitting job is a ScopeCoroutine whose parent is
                    // expectedJob, the first pass moves to that parent, the second pass matches,
                    // and intruderParent becomes expectedJob. A job that is not a ScopeCoroutine
                    // and not expectedJob stops the walk, and is reported as the parent.
                    for (Job current = intruderJob; current != null; ) {
                        if (current == expectedJob) {
                            intruderParent = current;
                            break;
                        }
                        if (!(current instanceof ScopeCoroutine)) {
                            intruderParent = current;
                            break;
                        }
                        ChildHandle parent = ((JobSupport) current).getParentHandle$kotlinx_coroutines_core();
                        current = parent != null ? parent.getParent() : null;
                    }

                    // If the walk runs out of parents, intruderParent stays null, which passes
                    // only when the collect context has no job either.
                    if (intruderParent != expectedJob)
                        throw new IllegalStateException(
                                ("Flow invariant is violated:\n" +
                                        "\t\tEmission from another coroutine is detected.\n" +
                                        "\t\tChild of " + intruderParent + ", expected child of " + expectedJob + ".\n" +
                                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                        .toString());

                    // A null expected job passes the check but is not counted.
                    return expectedJob != null ? state + 1 : state;
                }

                // Any other key needs the very same element instance, compared by reference.
                return (actualElement == intruderKey) ? state + 1 : Integer.MIN_VALUE;
        }
    }
    /**
     * A null args becomes an empty array, and the registry receives a copy made with Arrays.copyOf
     * rather than the caller's array.
     */
    public final void log(String message, Object[] args) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(message, "message");
                ServerRegistry serverRegistry = ((VpnConnectionManager)this.source).logger;
                if (args == null) {
                    args = new Object[0];
                }
                serverRegistry.log(message, Arrays.copyOf(args, args.length));
                return;
            default:
                Intrinsics.checkNotNullParameter(message, "message");
                ServerRegistry holderRegistry = ((ServerHolder)this.source).registry;
                if (args == null) {
                    args = new Object[0];
                }
                holderRegistry.log(message, Arrays.copyOf(args, args.length));
                return;
        }
    }
}
