/*
 * Decides whether a stored owner is the same object as a target scope owner, and answers false
 * outright for root and child scopes. d makes a fresh instance tied to the same target and stores
 * its first argument as owner, while j builds one through d and runs p at once.
 */
package app.di2;

import o6.k1_2;

public final class ScopeCheckCoroutine extends t9.h_2 implements z9.p_2 {
    public final ScopeOwner target;
    public Object owner;

    public ScopeCheckCoroutine(ScopeOwner scopeOwner, r9.d_2 completion) {
        super(2, completion);
        this.target = scopeOwner;
    }

    @Override
    public final r9.d_2 d(Object owner, r9.d_2 completion) {
        ScopeCheckCoroutine scopeCheckCoroutine = new ScopeCheckCoroutine(target, completion);
        scopeCheckCoroutine.owner = owner;
        return scopeCheckCoroutine;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        return ((ScopeCheckCoroutine) d((ScopeOwner) obj, (r9.d_2) obj2)).p(n9.k_2.a);
    }

    @Override
    public final Object p(Object obj) {
        s9.a_2 coroutineSingletons = s9.a_2.COROUTINE_SUSPENDED;
        k1_2.x(obj);
        ScopeOwner scopeOwner = (ScopeOwner) this.owner;
        ScopeOwner scopeOwner2 = this.target;
        if (scopeOwner2 instanceof RootScope) {
            return Boolean.FALSE;
        }
        if (scopeOwner2 instanceof ChildScope) {
            return Boolean.FALSE;
        }
        // Compares by reference, so an equal but distinct owner still gives false.
        return Boolean.valueOf(scopeOwner == scopeOwner2);
    }
}
