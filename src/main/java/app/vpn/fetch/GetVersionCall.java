package app.vpn.fetch;

import app.base.Unit;
import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.jvm.SuspendLambda;
import app.functions.Function1;
import app.kotlin.KotlinUtils;
import app.rpc.calls.DispatcherKind;
import app.rpc.core.CallOptions;
import app.rpc.core.Intrinsics;
import app.rpc.core.MethodDescriptor;
import app.rpc.core.MethodDescriptorBuilder;
import app.rpc.core.MethodType;
import app.rpc.protobuf.ProtoLiteUtils;
import app.proto.stream.ProtoMessageCodec;
import app.rpc.stub.AbstractStub;
import app.text.proto.TextServiceGrpc;
import app.text.proto.TextServiceStub;
import app.text.proto.VersionRequest;
import app.text.proto.VersionRequestBuilder;
import app.text.proto.VersionResponse;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.util.concurrent.TimeUnit;

/**
 * Requests the text version for a locale from the text service.
 */
public final class GetVersionCall extends SuspendLambda implements Function1 {
    public final String locale;
    public final PrefsModule prefsModule;

    public GetVersionCall(PrefsModule prefsModule, String locale, Continuation continuation) {
        super(1, continuation);
        this.locale = locale;
        this.prefsModule = prefsModule;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        String locale = this.locale;
        // A fresh instance per invocation keeps calls from sharing state; only the locale and
        // module carry over.
        return new GetVersionCall(this.prefsModule, locale, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinUtils.throwOnFailure(obj);
        GeneratedMessageLite defaultRequest = VersionRequest.DEFAULT_INSTANCE;
        GeneratedMessageLite.Builder builder = (VersionRequestBuilder) defaultRequest.createBuilder();
        String locale = this.locale;
        // This must come before the setter, so the write goes to the builder's own copy and never
        // touches the shared default request.
        builder.copyOnWrite();
        VersionRequest.setLocale((VersionRequest) builder.instance, locale);
        VersionRequest request = (VersionRequest) builder.build();
        // The stub comes from prefsModule.scope, which is created lazily, so the first call
        // triggers its creation.
        AbstractStub stub = (TextServiceStub) ((TextServiceStub) this.prefsModule.scope.getValue()).withDeadlineAfter(TimeUnit.SECONDS);
        Intrinsics channel = (Intrinsics) stub.channel;
        // The method descriptor is created once and shared
        MethodDescriptor method = TextServiceGrpc.getVersionMethod;
        if (method == null) {
            synchronized (TextServiceGrpc.class) {
                // The field is read again under the lock, so a thread that lost the race uses the
                // already published descriptor instead of building a second one.
                method = TextServiceGrpc.getVersionMethod;
                if (method == null) {
                    MethodDescriptorBuilder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.type = MethodType.UNARY;
                    // This name must match the service and method on the server, or the call
                    // fails.
                    methodBuilder.fullMethodName = MethodDescriptor.generateFullMethodName("com.app.appText.TextService", "getVersion");
                    methodBuilder.sampledToLocalTracing = true;
                    ExtensionRegistryLite extensionRegistryLite = ProtoLiteUtils.globalRegistry;
                    methodBuilder.requestMarshaller = new ProtoMessageCodec(defaultRequest);
                    VersionResponse defaultResponse = VersionResponse.DEFAULT_INSTANCE;
                    methodBuilder.responseMarshaller = new ProtoMessageCodec(defaultResponse);
                    method = TextServiceGrpc.getVersionMethod = methodBuilder.build();
                }
            }
        }
        // This blocks the calling thread until the unary response arrives or the call fails.
        int version = (int) ((VersionResponse) DispatcherKind.blockingUnaryCall(channel, method, (CallOptions) stub.callOptions, request)).getVersion();
        // The result is boxed because invokeSuspend returns Object.
        return new Integer(version);
    }
}
