package app.ssh;

import aa.i_2;

import c9.b1_2;

import com.google.android.gms.internal.measurement.o0_2;

import ia.d1_2;
import ia.u0_2;

import java.util.Arrays;

import na.s_2;

import registry.ServerRegistry;

import server.ServerHolder;

import z9.p_2;

/**
 * Two-argument function whose behaviour depends on kind: 0 and 1 forward log calls, any other
 * value checks a coroutine context element.
 */
public final class MessageLogger extends i_2 implements p_2 {
    public final Object source;
    public final int kind;
    public MessageLogger(int kind, Object source) {
        super(2);
        this.kind = kind;
        this.source = source;
    }
    @Override
    public Object j(Object first, Object second) {
        switch (this.kind) {
            case 0:
                this.log((String) first, (Object[]) second);
                return n9.k_2.a;
            case 1:
                this.log((String) first, (Object[]) second);
                return n9.k_2.a;
            default:
                // Fold step over context elements: returns the count plus one when the element
                // matches the collector's context, or Integer.MIN_VALUE on a mismatch.
                int state = ((Number) first).intValue();
                r9.f_2 intruderKey = (r9.f_2) second;

                r9.g_2 targetKey = intruderKey.getKey();
                r9.f_2 actualElement = ((ma.g_2) this.source).w.d(targetKey);

                
                // For the job element, walk up from the emitting job through parents of s_2 jobs
                // until reaching the expected job or a job of another kind; anything else means
                // emission came from a different coroutine.
                if (targetKey == o0_2.x) {
                    u0_2 expectedJob = (u0_2) actualElement;
                    u0_2 intruderJob = (u0_2) intruderKey;
                    u0_2 intruderParent = null;
                    for (u0_2 current = intruderJob; current != null; ) {
                        if (current == expectedJob) {
                            intruderParent = current;
                            break;
                        }
                        if (!(current instanceof s_2)) {
                            intruderParent = current;
                            break;
                        }
                        ia.k_2 parent = (ia.k_2) d1_2.t.get((d1_2) current);
                        current = parent != null ? parent.getParent() : null;
                    }

                    if (intruderParent != expectedJob)
                        throw new IllegalStateException(
                                ("Flow invariant is violated:\n" +
                                        "\t\tEmission from another coroutine is detected.\n" +
                                        "\t\tChild of " + intruderParent + ", expected child of " + expectedJob + ".\n" +
                                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                        .toString());

                    // A null expected job adds nothing to the count.
                    return expectedJob != null ? state + 1 : state;
                }

                return (actualElement == intruderKey) ? state + 1 : Integer.MIN_VALUE;
        }
    }
    public final void log(String str, Object[] objArr) {
        switch (this.kind) {
            case 0:
                b1_2.m("message", str);
                ServerRegistry serverRegistry = ((VpnConnectionManager)this.source).logger;
                // A null argument array is treated as empty, so the registry always receives an
                // array.
                if (objArr == null) {
                    objArr = new Object[0];
                }
                serverRegistry.log(str, Arrays.copyOf(objArr, objArr.length));
                return;
            // Every kind other than 0 takes its registry from a ServerHolder source.
            default:
                b1_2.m("message", str);
                ServerRegistry serverRegistry2 = ((ServerHolder)this.source).registry;
                if (objArr == null) {
                    objArr = new Object[0];
                }
                serverRegistry2.log(str, Arrays.copyOf(objArr, objArr.length));
                return;
        }
    }
}
