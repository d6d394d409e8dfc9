/*
 * Acts as a Kotlin no-argument function whose kind number picks what it builds when invoked, with
 * source holding whatever that builder reads. invoke is the single entry point: it routes each
 * kind to a helper that opens a plaintext gRPC channel, wraps a source's channel in a blocking
 * stub, runs a coroutine to completion on the calling thread, collects peer certificates or
 * finishes an update dialog. Each helper branches on the same kind again, so a helper reached with
 * a kind it does not list takes its default branch and casts source to that branch's type. Kinds
 * that invoke does not list end in dispose, which throws.
 */
package app.di2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.config.AppConfigService;
import app.config2.AppConfigViewModel;
import app.config2.ConfigListCoroutineKt;
import app.config2.ConfigListFetcher;
import app.config2.FetchTextsJobKt;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.messages.AppConfigServiceStub;
import app.repository.RemoteConfigRepository;
import app.vpn.fetch.RemoteTextRepository;

import com.portalnet.vpn.databinding.DialogAppUpdateBinding;
import com.portalnet.vpn.databinding.DialogBinding;

import com.quatanix.presenter.services.QSTileService;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.AbstractBlockingStub;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import config.ConfigTexts;

import okhttp3.Handshake;

import org.koin.androidx.viewmodel.ViewModelOwner;

import app.text.proto.TextServiceStub;

import remote.AppConfigApi;
import remote.TextApi;
import remote.ConfigApi;
import remote.UpdateApi;

import settings.ConfigServiceStub;

import app.di.TileRefreshCoroutine;

import app.dialogs.BindingFragment;
import app.dialogs.MessageDialog;
import app.dialogs.UpdateCompleteObserver;
import app.dialogs.UpdateFragment;

import util.StringUtils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** Shared lambda body; {@code kind} selects which provider runs on invoke. */
public final class ServiceProvider extends Lambda implements Function0 {
    /**
     * Input for the chosen provider; its runtime type must match what the branch for kind casts it
     * to, or that branch throws ClassCastException.
     */
    public final Object source;
    public final int kind;

    public ServiceProvider(int kind, Object source) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 17 hands back source unchanged; kind 18 and any other kind treat source as an OkHttp
     * Handshake.
     */
    public final List getCertificates() {
        switch (this.kind) {
            case 17:
                return (List) this.source;
            default:
                Iterable peerCertificates = (Iterable) ((Handshake) this.source).peerCertificates();
                // collectionSizeOrDefault presizes the list to the collection's size, or to 10
                // when peerCertificates is not a Collection.
                ArrayList x509Certificates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(peerCertificates, 10));
                for (Certificate certificate : (Iterable<Certificate>) peerCertificates) {
                    // Any certificate that is not X.509 makes this cast throw ClassCastException,
                    // so a copy is returned only when every peer certificate is X.509.
                    x509Certificates.add((X509Certificate) certificate);
                }
                return x509Certificates;
        }
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2, 10, 19 and anything above 20 reach the default branch, where dispose
        // throws IllegalArgumentException.
        switch (this.kind) {
            case 3:
                // Kinds 3 to 5 each read the channel held by their source's channel holder and
                // wrap it in a blocking stub, so the stub shares that channel and does not open
                // its own.
                return AbstractBlockingStub.newStub(AppConfigServiceStub::new, ((AppConfigService) this.source).channel.channel.getValue());
            case 4:
                return AbstractBlockingStub.newStub(TextServiceStub::new, ((RemoteTextRepository) this.source).channelFactory.channel.getValue());
            case 5:
                return AbstractBlockingStub.newStub(ConfigServiceStub::new, ((RemoteConfigRepository) this.source).channel.channel.getValue());
            case 6:
                return buildClient();
            case 7:
                return buildClient();
            case 8:
                return buildClient();
            case 9:
                return buildClient();
            case 11:
                dispose();
                return Unit.INSTANCE;
            case 12:
                BindingFragment bindingFragment = (BindingFragment) this.source;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this must run while the fragment is attached.
                Context fragmentContext = bindingFragment.requireContext();
                DialogBinding binding = bindingFragment.binding;
                // A binding that has not been set yet raises UninitializedPropertyAccessException
                // here instead of passing null into MessageDialog.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return new MessageDialog(fragmentContext, binding);
            case 13:
                return createRepository();
            case 14:
                return createViewModel();
            case 15:
                return createViewModel();
            case 16:
                return createRepository();
            case 17:
                return getCertificates();
            case 18:
                return getCertificates();
            case 20:
                // requireActivity likewise throws when the fragment has no activity, so the owner
                // is always the hosting activity, never null.
                return ViewModelOwner.Companion.from(((Fragment) this.source).requireActivity());
            default:
                dispose();
                return Unit.INSTANCE;
        }
    }

    /**
     * kotlinx runBlocking for the Java callers (here, DispatchHandler and the config2 creators):
     * an interrupt while blocked is rethrown unchecked, with the thread's interrupt flag set again.
     */
    public static Object runBlocking(CoroutineContext context, Function2<CoroutineScope, Continuation<Object>, Object> block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public final ConfigTexts createRepository() {
        switch (this.kind) {
            case 13:
                // Kind 13 runs the tile refresh on the IO dispatcher while the calling thread
                // blocks until it finishes; the result must be a ConfigTexts or the cast throws.
                return (ConfigTexts) runBlocking(Dispatchers.getIO(), (scope, continuation) -> new TileRefreshCoroutine((QSTileService) this.source).invokeSuspend(scope, continuation));
            default:
                // Kind 16 passes an empty context, so runBlocking runs the coroutine on its own
                // event loop on the calling thread.
                return (ConfigTexts) runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ConfigListCoroutineKt.configListCoroutine((VpnViewModel) this.source, continuation));
        }
    }

    public final ManagedChannel buildClient() {
        switch (this.kind) {
            case 6:
                ((AppConfigApi) this.source).getClass();
                // Host and port come from StringUtils.get with index 2 here and 3, 4 and 5 in the
                // later branches; a port that is not a decimal integer makes parseInt throw
                // NumberFormatException. usePlaintext opens the channel without TLS.
                ManagedChannel apiClient = ManagedChannelBuilder.forAddress(StringUtils.get("host", 2), Integer.parseInt(StringUtils.get("port", 2))).usePlaintext().build();
                // Throws NullPointerException if build returns null, so callers always get a
                // channel.
                Intrinsics.checkNotNullExpressionValue(apiClient, "build(...)");
                return apiClient;
            case 7:
                ((TextApi) this.source).getClass();
                ManagedChannel cacheClient = ManagedChannelBuilder.forAddress(StringUtils.get("host", 3), Integer.parseInt(StringUtils.get("port", 3))).usePlaintext().build();
                Intrinsics.checkNotNullExpressionValue(cacheClient, "build(...)");
                return cacheClient;
            case 8:
                ((ConfigApi) this.source).getClass();
                ManagedChannel authClient = ManagedChannelBuilder.forAddress(StringUtils.get("host", 4), Integer.parseInt(StringUtils.get("port", 4))).usePlaintext().build();
                Intrinsics.checkNotNullExpressionValue(authClient, "build(...)");
                return authClient;
            // Kind 9 and any other kind that reaches buildClient take this branch.
            default:
                ((UpdateApi) this.source).getClass();
                ManagedChannel syncClient = ManagedChannelBuilder.forAddress(StringUtils.get("host", 5), Integer.parseInt(StringUtils.get("port", 5))).usePlaintext().build();
                Intrinsics.checkNotNullExpressionValue(syncClient, "build(...)");
                return syncClient;
        }
    }

    public final MutableLiveData createViewModel() {
        switch (this.kind) {
            case 14:
                // Kind 14 creates the LiveData first so that ConfigListFetcher can fill it; it is
                // returned only after runBlocking has finished that fetch.
                MutableLiveData liveData = new MutableLiveData();
                runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ConfigListFetcher((AppConfigViewModel) this.source, liveData).invoke(continuation));
                return liveData;
            default:
                // Kind 15 and any other kind return whatever FetchTextsJob produces, cast to
                // MutableLiveData.
                return (MutableLiveData) runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FetchTextsJobKt.FetchTextsJob((TextViewModel) this.source, continuation));
        }
    }

    public final void dispose() {
        int kind = this.kind;
        // Only kind 11 does any work; every other kind throws, which makes this the error path for
        // unknown kinds in invoke.
        switch (kind) {
            case 11:
                UpdateFragment updateFragment = (UpdateFragment) this.source;
                Dialog dialog = updateFragment.dialog;
                // With no dialog nothing happens, so no observer is registered and no view is
                // touched.
                if (dialog != null) {
                    TextViewModel updateViewModel = (TextViewModel) updateFragment.updateViewModel.getValue();
                    // observeForever is not tied to a lifecycle, and each call here registers
                    // another observer on textListData.
                    updateViewModel.textListData.observeForever(new UpdateCompleteObserver(updateFragment, updateViewModel));
                    DialogAppUpdateBinding dialogBinding = updateFragment.binding;
                    ImageView imageView = null;
                    // The binding is read again before each view, and each update is skipped when
                    // the binding or that view is null, so a cleared binding never throws here.
                    ProgressBar progressBar = dialogBinding != null ? dialogBinding.progressBar : null;
                    if (progressBar != null) {
                        progressBar.setProgress(100);
                    }
                    DialogAppUpdateBinding dialogBinding2 = updateFragment.binding;
                    TextView textView = dialogBinding2 != null ? dialogBinding2.percentText : null;
                    if (textView != null) {
                        textView.setText("100%");
                    }
                    DialogAppUpdateBinding dialogBinding3 = updateFragment.binding;
                    View view = dialogBinding3 != null ? dialogBinding3.completeView : null;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    DialogAppUpdateBinding dialogBinding4 = updateFragment.binding;
                    if (dialogBinding4 != null) {
                        imageView = dialogBinding4.completeIcon;
                    }
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    // The dialog is shown only if it is not already showing, so repeated calls do
                    // not show it twice.
                    if (!dialog.isShowing()) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("no provider of kind " + kind);
        }
    }
}
