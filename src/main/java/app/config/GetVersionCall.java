/*
 * One-shot unary gRPC call that asks the server for the config version of a user id. invoke makes
 * a new instance bound to the given completion and runs invokeSuspend at once. invokeSuspend
 * builds the request, sends it through the stub held by AppConfigService with a 30-second
 * deadline, and returns the version as a boxed Integer. The call blocks its thread until the reply
 * or an error arrives.
 */
package app.config;

import app.messages.Session;
import app.messages.AppConfigServiceStub;
import app.messages.AppConfigVersionRequest;
import app.messages.AppConfigVersionRequestBuilder;
import app.messages.VersionMessage;

import com.google.protobuf.GeneratedMessageLite;

import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GetVersionCall extends SuspendLambda implements Function1<Object, Object> {
    public final String $userId;
    public final AppConfigService this$0;

    public GetVersionCall(AppConfigService appConfigService, String userId, Continuation continuation) {
        super(1, continuation);
        this.$userId = userId;
        this.this$0 = appConfigService;
    }

    @Override
    public final Object invoke(Object completion) {
        Continuation continuation = (Continuation) completion;
        return new GetVersionCall(this.this$0, this.$userId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when handed a failed Result; invoke passes Unit, so a direct call does not fail
        // here.
        ResultKt.throwOnFailure(result);
        GeneratedMessageLite defaultInstance = AppConfigVersionRequest.defaultInstance;
        AppConfigVersionRequestBuilder builder = AppConfigVersionRequest.newBuilder();
        // The builder copies its shared default instance before a field is set, so the default
        // message is never changed.
        builder.setUserId(this.$userId);
        AppConfigVersionRequest request = (AppConfigVersionRequest) builder.build();
        Object value = this.this$0.serviceLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // The deadline belongs only to this new stub and starts counting now, so a slow reply ends
        // the call after 30 seconds with a DEADLINE_EXCEEDED status.
        AbstractStub stub = ((AppConfigServiceStub) value).withDeadlineAfter(30, TimeUnit.SECONDS);
        Channel channel = stub.getChannel();
        // Kept in a static field of Session, so later calls reuse the same descriptor.
        MethodDescriptor method = Session.getVersionMethod;
        // Builds the method descriptor once, guarded by double-checked locking.
        if (method == null) {
            synchronized (Session.class) {
                method = Session.getVersionMethod;
                if (method == null) {
                    MethodDescriptor.Builder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.setType(MethodDescriptor.MethodType.UNARY);
                    methodBuilder.setFullMethodName(MethodDescriptor.generateFullMethodName("com.app.appConfig.AppConfigService", "getVersion"));
                    methodBuilder.setSampledToLocalTracing(true);
                    methodBuilder.setRequestMarshaller(ProtoLiteUtils.marshaller(defaultInstance));
                    methodBuilder.setResponseMarshaller(ProtoLiteUtils.marshaller(VersionMessage.defaultInstance));
                    method = Session.getVersionMethod = methodBuilder.build();
                }
            }
        }
        // The version is narrowed with an int cast and boxed with Integer.valueOf to give an
        // Integer result; a gRPC failure surfaces here as a StatusRuntimeException.
        return Integer.valueOf((int) ((VersionMessage) ClientCalls.blockingUnaryCall(channel, method, stub.getCallOptions(), request)).getVersion());
    }
}
