/*
 * Binder wrapper for IAccountAccessor, giving the base class its interface descriptor and 1.
 */
package app.crashlytics.compat;

import android.os.IBinder;

public final class AccountAccessorStub extends k5.a_2 implements IAccountAccessor {
    public AccountAccessorStub(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
    }
}
