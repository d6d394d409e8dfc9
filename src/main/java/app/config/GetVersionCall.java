package app.config;

import app.messages.Session;
import app.messages.SessionFactory;
import app.messages.UserIdResponse;
import app.messages.UserIdResponseBuilder;
import app.messages.VersionMessage;
import app.proto.stream.ProtoCodecs;
import app.proto.stream.ProtoMessageCodec;

import calls.BlockingCalls;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import continuations.SuspendLambda;

import coroutine.Continuation;

import functions.Function1;

import java.util.concurrent.TimeUnit;

import lang.Unit;

import markers.CoroutineSingletons;

import results.KotlinUtils;

import rpc.CallOptions;
import rpc.Checks;
import rpc.MethodDescriptor;
import rpc.MethodDescriptorBuilder;
import rpc.MethodType;

import stubs.StubBase;

/**
 * Coroutine body that asks the remote service for the config version of one user.
 */
public final class GetVersionCall extends SuspendLambda implements Function1 {
    public final String $userId;
    public final AppConfigService this$0;

    public GetVersionCall(AppConfigService appConfigService, String str, Continuation continuation) {
        super(1, continuation);
        this.$userId = str;
        this.this$0 = appConfigService;
    }

    /**
     * Each invocation builds a fresh instance bound to the given continuation, so one object is
     * never resumed twice.
     */
    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        String userId = this.$userId;
        return new GetVersionCall(this.this$0, userId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinUtils.throwOnFailure(obj);
        GeneratedMessageLite defaultInstance = UserIdResponse.DEFAULT_INSTANCE;
        GeneratedMessageLite.Builder builder = (UserIdResponseBuilder) defaultInstance.createBuilder();
        String userId = this.$userId;
        // The builder must copy its shared default instance before a field is set, or the default
        // message would be changed.
        builder.copyOnWrite();
        UserIdResponse.setUserId((UserIdResponse) builder.instance, userId);
        UserIdResponse request = (UserIdResponse) builder.build();
        Object value = this.this$0.serviceLazy.getValue();
        Checks.checkNotNullExpressionValue("getValue(...)", value);
        // Every call gets a new stub carrying a deadline, so a slow server fails the call instead
        // of blocking forever.
        StubBase stub = (SessionFactory) ((SessionFactory) value).withDeadlineAfter(TimeUnit.SECONDS);
        Checks channel = (Checks) stub.channel;
        MethodDescriptor method = Session.getVersionMethod;
        // Builds the method descriptor once, guarded by double-checked locking.
        if (method == null) {
            synchronized (Session.class) {
                method = Session.getVersionMethod;
                // Re-read inside the lock so that two threads racing past the first check build
                // the descriptor only once.
                if (method == null) {
                    MethodDescriptorBuilder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.type = MethodType.UNARY;
                    methodBuilder.fullMethodName = MethodDescriptor.generateFullMethodName("com.app.appConfig.AppConfigService", "getVersion");
                    methodBuilder.sampledToLocalTracing = true;
                    ExtensionRegistryLite registry = ProtoCodecs.extensionRegistry;
                    // The request codec reuses the default instance from above, so the request
                    // type must match the message built there.
                    methodBuilder.requestMarshaller = new ProtoMessageCodec(defaultInstance);
                    VersionMessage responseDefault = VersionMessage.DEFAULT_INSTANCE;
                    methodBuilder.responseMarshaller = new ProtoMessageCodec(responseDefault);
                    method = Session.getVersionMethod = methodBuilder.build();
                }
            }
        }
        // The blocking unary call runs on the current thread; the version is narrowed to int and
        // boxed as the coroutine result.
        return Integer.valueOf((int) ((VersionMessage) BlockingCalls.unaryCall(channel, method, (CallOptions) stub.callOptions, request)).getVersion());
    }
}
