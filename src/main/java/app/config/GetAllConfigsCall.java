package app.config;

import app.config3.AppConfigJsonParser;
import app.config3.AppConfigList;
import app.messages.DataMessage;
import app.messages.Session;
import app.messages.SessionFactory;
import app.messages.UserIdRequest;
import app.messages.UserIdRequestBuilder;
import app.proto.stream.ProtoCodecs;
import app.proto.stream.ProtoMessageCodec;

import app.util.AppUtils;

import calls.BlockingCalls;

import collections.CollectionUtils;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import continuations.SuspendLambda;

import coroutine.Continuation;

import functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;

import lang.Unit;

import markers.CoroutineSingletons;

import parsing.Readers;

import results.KotlinUtils;

import rpc.CallOptions;
import rpc.Checks;
import rpc.MethodDescriptor;
import rpc.MethodDescriptorBuilder;
import rpc.MethodType;

import stubs.StubBase;

/**
 * Coroutine body that fetches every config for a user and parses them into one config list.
 */
public final class GetAllConfigsCall extends SuspendLambda implements Function1 {
    public final String $userId;
    public final AppConfigService this$0;

    public GetAllConfigsCall(AppConfigService appConfigService, String str, Continuation continuation) {
        super(1, continuation);
        this.$userId = str;
        this.this$0 = appConfigService;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        String userId = this.$userId;
        return new GetAllConfigsCall(this.this$0, userId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinUtils.throwOnFailure(obj);
        GeneratedMessageLite defaultInstance = UserIdRequest.DEFAULT_INSTANCE;
        GeneratedMessageLite.Builder builder = (UserIdRequestBuilder) defaultInstance.createBuilder();
        String userId = this.$userId;
        // Copy before mutating, so the shared default request is left untouched.
        builder.copyOnWrite();
        UserIdRequest.setUserId((UserIdRequest) builder.instance, userId);
        UserIdRequest request = (UserIdRequest) builder.build();
        Object value = this.this$0.serviceLazy.getValue();
        Checks.checkNotNullExpressionValue("getValue(...)", value);
        // A fresh deadline-bound stub is used per call, so the timeout never carries over between
        // calls.
        StubBase stub = (SessionFactory) ((SessionFactory) value).withDeadlineAfter(TimeUnit.SECONDS);
        Checks channel = (Checks) stub.channel;
        MethodDescriptor method = Session.getAllMethod;
        // Builds the method descriptor once, guarded by double-checked locking.
        if (method == null) {
            synchronized (Session.class) {
                method = Session.getAllMethod;
                // Second check under the lock; only the first thread to get here stores the built
                // descriptor.
                if (method == null) {
                    MethodDescriptorBuilder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.type = MethodType.UNARY;
                    methodBuilder.fullMethodName = MethodDescriptor.generateFullMethodName("com.app.appConfig.AppConfigService", "getAll");
                    methodBuilder.sampledToLocalTracing = true;
                    ExtensionRegistryLite registry = ProtoCodecs.extensionRegistry;
                    methodBuilder.requestMarshaller = new ProtoMessageCodec(defaultInstance);
                    DataMessage responseDefault = DataMessage.DEFAULT_INSTANCE;
                    methodBuilder.responseMarshaller = new ProtoMessageCodec(responseDefault);
                    method = Session.getAllMethod = methodBuilder.build();
                }
            }
        }
        // The reply carries the whole config set as one JSON text that must parse to an array, or
        // parsing throws.
        String data = ((DataMessage) BlockingCalls.unaryCall(channel, method, (CallOptions) stub.callOptions, request)).getData();
        Checks.checkNotNullExpressionValue("getData(...)", data);
        JsonArray jsonArray = AppUtils.parseJson(Readers.fromString(data)).getAsJsonArray();
        AppConfigJsonParser appConfigJsonParser = AppConfigList.Companion;
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(jsonArray));
        Iterator it = jsonArray.iterator();
        // Each array entry is itself a JSON string holding one config object.
        while (it.hasNext()) {
            // An entry that is not a string primitive, or whose text is not an object, throws and
            // ends the whole load.
            String item = ((JsonElement) it.next()).getAsString();
            Checks.checkNotNullExpressionValue("getAsString(...)", item);
            JsonObject jsonObject = AppUtils.parseJson(Readers.fromString(item)).getAsJsonObject();
            arrayList.add(AppConfigList.Companion.parseAppConfigJson(jsonObject));
        }
        // Unlike the local read, parse errors here are not wrapped and reach the caller unchanged.
        return appConfigJsonParser.createFromJsonArray(arrayList);
    }
}
