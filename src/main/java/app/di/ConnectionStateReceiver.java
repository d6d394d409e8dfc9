/*
 * Turns connection-state broadcasts into UI state: each intent carries an int under "key", which
 * MessageType.fromValue maps to an enum whose ordinal picks a status string. The target, a tile
 * service or a view model, is held only through a SoftReference, so once it has been collected the
 * broadcast is ignored. The tile branch sets tileStatus and an active or inactive tile through
 * QSTileService.setTileState; the view model branch calls setConnectionStatus and posts new
 * Event(null) values to some of its fields.
 */
package app.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.Tile;

import kotlin.jvm.internal.Intrinsics;

import com.quatanix.presenter.services.QSTileService;

import app.config2.VpnViewModel;

import messages.MessageType;

import java.lang.ref.SoftReference;

import app.ui3.Event;

/**
 * BroadcastReceiver for connection state messages. In mode 0 it updates a Quick Settings
 * tile, in mode 1 it updates a VpnViewModel.
 */
public final class ConnectionStateReceiver extends BroadcastReceiver {
   public final int mode;

   /**
    * The SoftReference keeps the receiver from holding the service or view model alive; the
    * referent's type is implied by mode, and onReceive casts it without checking.
    */
   public final SoftReference serviceRef;

   public ConnectionStateReceiver(QSTileService tileService) {
      super();
      this.mode = 0;
      this.serviceRef = new SoftReference(tileService);
   }

   public ConnectionStateReceiver(VpnViewModel viewModel) {
      super();
      this.mode = 1;
      this.serviceRef = new SoftReference(viewModel);
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      SoftReference softReference = this.serviceRef;
      // Mode 0 is set only by the QSTileService constructor and 1 only by the VpnViewModel
      // one; any other value goes to the view model branch.
      switch (this.mode) {
         case 0:
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Nothing happens when the tile service has been collected.
            if (softReference.get() != null) {
               QSTileService tileService = (QSTileService) softReference.get();
               // A missing "key" extra reads as 0 and is mapped through MessageType like any
               // other code.
               int messageValue = intent.getIntExtra("key", 0);
               int ordinal = MessageType.fromValue(messageValue).ordinal();
               // The nested checks act as a lookup: ordinals 2 and 5 give CONNECTED with
               // STATE_ACTIVE, 3 and 12 give DISCONNECTED with STATE_INACTIVE, 4, 7, 9 and 14 fall
               // through to CONNECTING with STATE_ACTIVE, and any other ordinal returns without
               // touching the tile.
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     if (ordinal != 4) {
                        if (ordinal == 5) {
                           Intrinsics.checkNotNull(tileService);
                           tileService.tileStatus = "CONNECTED";
                           QSTileService.setTileState(tileService, Tile.STATE_ACTIVE);
                           return;
                        } else if (ordinal != 7) {
                           if (ordinal != 9) {
                              if (ordinal == 12) {
                                 Intrinsics.checkNotNull(tileService);
                                 tileService.tileStatus = "DISCONNECTED";
                                 QSTileService.setTileState(tileService, Tile.STATE_INACTIVE);
                                 return;
                              } else if (ordinal != 14) {
                                 return;
                              } else {
                                 Intrinsics.checkNotNull(tileService);
                              }
                           } else {
                              Intrinsics.checkNotNull(tileService);
                           }
                        } else {
                           Intrinsics.checkNotNull(tileService);
                        }
                     } else {
                        Intrinsics.checkNotNull(tileService);
                     }
                  } else {
                     Intrinsics.checkNotNull(tileService);
                     tileService.tileStatus = "DISCONNECTED";
                     QSTileService.setTileState(tileService, Tile.STATE_INACTIVE);
                     return;
                  }
               } else {
                  Intrinsics.checkNotNull(tileService);
                  tileService.tileStatus = "CONNECTED";
                  QSTileService.setTileState(tileService, Tile.STATE_ACTIVE);
                  return;
               }
               // Reached only for ordinals 4, 7, 9 and 14; the view model branch maps these to
               // CONNECTING, AUTH, AUTH_FAILED and NO_NETWORK, but the tile shows all of them as
               // CONNECTING and active.
               tileService.tileStatus = "CONNECTING";
               QSTileService.setTileState(tileService, Tile.STATE_ACTIVE);
               return;
            }
            return;
         default:
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            VpnViewModel viewModel = (VpnViewModel) softReference.get();
            if (viewModel != null) {
               int messageValue = intent.getIntExtra("key", 0);
               // Ordinals 3, 6 and 12 all clear logs and set DISCONNECTED; 6 and 11 have no tile
               // equivalent, so those broadcasts change only the view model, for example 11 sets
               // STOPPING while the tile stays as it was.
               switch (MessageType.fromValue(messageValue).ordinal()) {
                  case 2:
                     viewModel.setConnectionStatus("CONNECTED");
                     return;
                  case 3:
                  case 6:
                  case 12:
                     viewModel.logs.setValue(new Event(null));
                     viewModel.setConnectionStatus("DISCONNECTED");
                     return;
                  case 4:
                     viewModel.setConnectionStatus("CONNECTING");
                     return;
                  case 5:
                     // Ordinal 5 posts three Event values before CONNECTED, whereas ordinal 2 sets
                     // CONNECTED alone.
                     viewModel.localIpInfo.setValue(new Event(null));
                     viewModel.statusMessage.setValue(new Event(null));
                     viewModel.selectedServer.setValue(new Event(null));
                     viewModel.setConnectionStatus("CONNECTED");
                     return;
                  case 7:
                     viewModel.setConnectionStatus("AUTH");
                     return;
                  case 9:
                     viewModel.setConnectionStatus("AUTH_FAILED");
                     viewModel.progress.setValue(new Event(null));
                     return;
                  case 11:
                     viewModel.setConnectionStatus("STOPPING");
                     return;
                  case 14:
                     viewModel.setConnectionStatus("NO_NETWORK");
                     return;
                  // Ordinals with no case, such as 0, 1, 8, 10 and 13, are ignored.
                  default:
                     return;
               }
            }
            return;
      }
   }
}
