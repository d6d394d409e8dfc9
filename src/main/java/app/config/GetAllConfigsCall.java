/*
 * One-shot unary gRPC call that fetches every config and turns the reply into an AppConfigList.
 * invoke makes a new instance bound to the given completion and runs invokeSuspend at once.
 * invokeSuspend builds a request carrying the user id and sends it through the shared stub from
 * AppConfigService. It then parses the reply's data field, a JSON array of JSON strings with one
 * config object per string. The thread blocks until the reply or an error arrives.
 */
package app.config;

import app.config3.AppConfigJsonParser;
import app.config3.AppConfigList;
import app.messages.DataMessage;
import app.messages.Session;
import app.messages.AppConfigServiceStub;
import app.messages.UserIdRequest;
import app.messages.UserIdRequestBuilder;
import com.google.gson.JsonParser;
import com.google.protobuf.GeneratedMessageLite;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.ResultKt;

public final class GetAllConfigsCall extends SuspendLambda implements Function1<Object, Object> {
    public final String $userId;
    public final AppConfigService this$0;

    public GetAllConfigsCall(AppConfigService appConfigService, String userId, Continuation continuation) {
        super(1, continuation);
        this.$userId = userId;
        this.this$0 = appConfigService;
    }

    /**
     * A new instance per call keeps one run's stored continuation apart from another's.
     */
    @Override
    public final Object invoke(Object completion) {
        Continuation continuation = (Continuation) completion;
        return new GetAllConfigsCall(this.this$0, this.$userId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value passed in is a failed Result; invoke passes Unit, so this only
        // matters when the coroutine machinery resumes the lambda.
        ResultKt.throwOnFailure(result);
        GeneratedMessageLite defaultInstance = UserIdRequest.defaultInstance;
        UserIdRequestBuilder builder = UserIdRequest.newBuilder();
        // The builder copies before mutating, so the shared default request is left untouched.
        builder.setUserId(this.$userId);
        UserIdRequest request = builder.build();
        Object value = this.this$0.serviceLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // withDeadlineAfter returns a new stub, so each call gets its own 30-second deadline
        // counted from this moment and the shared stub keeps none.
        AbstractStub stub = ((AppConfigServiceStub) value).withDeadlineAfter(30, TimeUnit.SECONDS);
        Channel channel = stub.getChannel();
        MethodDescriptor method = Session.getAllMethod;
        // Builds the method descriptor once, guarded by double-checked locking.
        if (method == null) {
            synchronized (Session.class) {
                method = Session.getAllMethod;
                if (method == null) {
                    MethodDescriptor.Builder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.setType(MethodDescriptor.MethodType.UNARY);
                    // generateFullMethodName joins service and method with a slash, giving
                    // com.app.appConfig.AppConfigService/getAll.
                    methodBuilder.setFullMethodName(MethodDescriptor.generateFullMethodName("com.app.appConfig.AppConfigService", "getAll"));
                    methodBuilder.setSampledToLocalTracing(true);
                    methodBuilder.setRequestMarshaller(ProtoLiteUtils.marshaller(defaultInstance));
                    methodBuilder.setResponseMarshaller(ProtoLiteUtils.marshaller(DataMessage.defaultInstance));
                    method = Session.getAllMethod = methodBuilder.build();
                }
            }
        }
        // blockingUnaryCall throws a StatusRuntimeException if the server fails or the deadline
        // passes, so no partial list is ever returned.
        String data = ((DataMessage) ClientCalls.blockingUnaryCall(channel, method, stub.getCallOptions(), request)).getData();
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        // getAsJsonArray throws an IllegalStateException if the reply is not a top-level JSON
        // array.
        JsonArray jsonArray = JsonParser.parseString(data).getAsJsonArray();
        AppConfigJsonParser appConfigJsonParser = AppConfigList.Companion;
        // JsonArray is not a Collection, so collectionSizeOrDefault falls back to 10 and the list
        // grows from there as needed.
        ArrayList configs = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
        Iterator it = jsonArray.iterator();
        // Each array entry is itself a JSON string holding one config object.
        while (it.hasNext()) {
            String item = ((JsonElement) it.next()).getAsString();
            Intrinsics.checkNotNullExpressionValue(item, "getAsString(...)");
            JsonObject jsonObject = JsonParser.parseString(item).getAsJsonObject();
            configs.add(AppConfigList.Companion.parseAppConfigJson(jsonObject));
        }
        return appConfigJsonParser.createFromJsonArray(configs);
    }
}
