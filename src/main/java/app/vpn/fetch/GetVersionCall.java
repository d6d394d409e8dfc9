/*
 * Asks the text service for the current text version of one locale and returns it as a boxed
 * Integer. invoke runs a fresh copy at once. invokeSuspend builds the request, takes the stub from
 * the repository's lazy scope with a 30 second deadline, and blocks on a unary call. The
 * getVersion method descriptor is created once and cached in the static
 * TextServiceGrpc.getVersionMethod field.
 */
package app.vpn.fetch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import io.grpc.stub.ClientCalls;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import app.text.proto.TextServiceGrpc;
import app.text.proto.TextServiceStub;
import app.text.proto.VersionRequest;
import app.text.proto.VersionRequestBuilder;
import app.text.proto.VersionResponse;

import com.google.protobuf.GeneratedMessageLite;

import java.util.concurrent.TimeUnit;

/**
 * Requests the text version for a locale from the text service.
 */
public final class GetVersionCall extends SuspendLambda implements Function1<Object, Object> {
    public final String locale;
    public final RemoteTextRepository repository;

    public GetVersionCall(RemoteTextRepository repository, String locale, Continuation continuation) {
        super(1, continuation);
        this.locale = locale;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object completion) {
        Continuation continuation = (Continuation) completion;
        String locale = this.locale;
        // Nothing here suspends, so the version is returned directly instead of a suspension
        // marker.
        return new GetVersionCall(this.repository, locale, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure delivered as the resumed result is rethrown before any network work starts.
        ResultKt.throwOnFailure(result);
        // Needed only so the request marshaller below knows the message type to parse.
        GeneratedMessageLite defaultRequest = VersionRequest.DEFAULT_INSTANCE;
        VersionRequestBuilder builder = VersionRequest.newBuilder();
        String locale = this.locale;
        // The setter writes to the builder's own copy and never touches the shared default
        // request.
        builder.setLocale(locale);
        VersionRequest request = (VersionRequest) builder.build();
        // The stub comes from repository.scope, which is created lazily, so the first call
        // triggers its creation.
        AbstractStub stub = ((TextServiceStub) this.repository.scope.getValue()).withDeadlineAfter(30, TimeUnit.SECONDS);
        Channel channel = stub.getChannel();
        // The method descriptor is created once and shared
        MethodDescriptor method = TextServiceGrpc.getVersionMethod;
        // Double-checked: the second read under the TextServiceGrpc class lock keeps concurrent
        // first calls from each building a descriptor.
        if (method == null) {
            synchronized (TextServiceGrpc.class) {
                method = TextServiceGrpc.getVersionMethod;
                if (method == null) {
                    MethodDescriptor.Builder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.setType(MethodDescriptor.MethodType.UNARY);
                    // Yields com.app.appText.TextService/getVersion, which the server must expose
                    // under exactly that name.
                    methodBuilder.setFullMethodName(MethodDescriptor.generateFullMethodName("com.app.appText.TextService", "getVersion"));
                    methodBuilder.setSampledToLocalTracing(true);
                    methodBuilder.setRequestMarshaller(ProtoLiteUtils.marshaller(defaultRequest));
                    VersionResponse defaultResponse = VersionResponse.DEFAULT_INSTANCE;
                    methodBuilder.setResponseMarshaller(ProtoLiteUtils.marshaller(defaultResponse));
                    method = TextServiceGrpc.getVersionMethod = methodBuilder.build();
                }
            }
        }
        // Returns only after the reply or a deadline failure; the response's version is cast to
        // int before boxing.
        int version = (int) ((VersionResponse) ClientCalls.blockingUnaryCall(channel, method, stub.getCallOptions(), request)).getVersion();
        return Integer.valueOf(version);
    }
}
