/*
 * Runs as a two-argument suspend lambda: create copies the service into a fresh instance and
 * invokeSuspend does all the work without ever suspending. It marks the tile inactive, registers a
 * ConnectionStateReceiver for DT_ACTION_ACTIVITY broadcasts only if the service has none, then
 * sends MSG_REGISTER_CLIENT through the application context. The statusReceiver field on the
 * service is the guard, so repeated launches reuse the first receiver.
 */
package app.di;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.service.quicksettings.Tile;

import kotlin.jvm.internal.Intrinsics;

import com.quatanix.presenter.services.QSTileService;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import messages.MessageType;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine that resets the QS tile state, registers the connection state receiver once
 * and sends MSG_REGISTER_CLIENT.
 */
public final class TileListeningCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set by create to the CoroutineScope argument; invokeSuspend never reads it.
    */
   public Object scope;

   public final QSTileService service;

   public TileListeningCoroutine(QSTileService service, Continuation continuation) {
      super(2, continuation);
      this.service = service;
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      TileListeningCoroutine tileListeningCoroutine = new TileListeningCoroutine(this.service, continuation);
      tileListeningCoroutine.scope = scope;
      return tileListeningCoroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      TileListeningCoroutine tileListeningCoroutine = (TileListeningCoroutine) create((CoroutineScope) scope,
            (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      // The body runs directly on the new instance and Unit is returned at once, since
      // invokeSuspend has no suspension point.
      tileListeningCoroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The tile starts inactive here; only a later broadcast through the receiver moves it to
      // active.
      QSTileService.setTileState(this.service, Tile.STATE_INACTIVE);
      try {
         QSTileService tileService = this.service;
         // If this field is left set after the receiver is unregistered, a later run will not
         // register again.
         if (tileService.statusReceiver == null) {
            tileService.statusReceiver = new ConnectionStateReceiver(this.service);
            IntentFilter intentFilter = new IntentFilter("DT_ACTION_ACTIVITY");
            // From API 34 the receiver is registered with flag 4 (RECEIVER_NOT_EXPORTED);
            // earlier versions use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
               this.service.registerReceiver(
                     this.service.statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
               this.service.registerReceiver(
                     this.service.statusReceiver, intentFilter);
            }
         }
      } catch (Throwable th) {
         // A registration failure is dropped unlogged, so MSG_REGISTER_CLIENT is still sent below.
         ResultKt.createFailure(th);
      }
      MessageType messageType = MessageType.MSG_REGISTER_CLIENT;
      Context applicationContext = this.service.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      messageType.send(applicationContext);
      return Unit.INSTANCE;
   }
}
