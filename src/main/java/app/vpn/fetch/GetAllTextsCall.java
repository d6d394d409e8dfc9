package app.vpn.fetch;

import app.base.Unit;
import app.collections.CollectionUtils;
import app.common.TextFormatter;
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
import app.config3.AppTextEntity;
import app.text.proto.TextMessage;
import app.text.proto.TextServiceGrpc;
import app.text.proto.TextServiceStub;
import app.text.proto.TextsRequest;
import app.text.proto.TextsRequestBuilder;
import app.text.proto.TextsResponse;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Requests all texts for a locale from the text service.
 */
public final class GetAllTextsCall extends SuspendLambda implements Function1 {
    public final String locale;
    public final PrefsModule prefsModule;


    public GetAllTextsCall(PrefsModule prefsModule, String locale, Continuation continuation) {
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
        return new GetAllTextsCall(this.prefsModule, locale, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinUtils.throwOnFailure(obj);
        GeneratedMessageLite defaultRequest = TextsRequest.DEFAULT_INSTANCE;
        GeneratedMessageLite.Builder builder = (TextsRequestBuilder) defaultRequest.createBuilder();
        String locale = this.locale;
        // This must come before the setter, so the write goes to the builder's own copy and never
        // touches the shared default request.
        builder.copyOnWrite();
        TextsRequest.setLocale((TextsRequest) builder.instance, locale);
        TextsRequest request = (TextsRequest) builder.build();
        AbstractStub stub = (TextServiceStub) ((TextServiceStub) this.prefsModule.scope.getValue()).withDeadlineAfter(TimeUnit.SECONDS);
        Intrinsics channel = (Intrinsics) stub.channel;
        // The method descriptor is created once and shared
        MethodDescriptor method = TextServiceGrpc.getAllMethod;
        if (method == null) {
            synchronized (TextServiceGrpc.class) {
                // The field is read again under the lock, so a racing thread reuses the published
                // descriptor.
                method = TextServiceGrpc.getAllMethod;
                if (method == null) {
                    MethodDescriptorBuilder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.type = MethodType.UNARY;
                    // This name must match the server's "getAll" method, or the call fails.
                    methodBuilder.fullMethodName = MethodDescriptor.generateFullMethodName("com.app.appText.TextService", "getAll");
                    methodBuilder.sampledToLocalTracing = true;
                    ExtensionRegistryLite extensionRegistryLite = ProtoLiteUtils.globalRegistry;
                    methodBuilder.requestMarshaller = new ProtoMessageCodec(defaultRequest);
                    TextsResponse defaultInstance = TextsResponse.getDefaultInstance();
                    methodBuilder.responseMarshaller = new ProtoMessageCodec(defaultInstance);
                    method = TextServiceGrpc.getAllMethod = methodBuilder.build();
                }
            }
        }
        // This is a blocking call. An empty texts list produces an empty result.
        List<TextMessage> textsList = ((TextsResponse) DispatcherKind.blockingUnaryCall(channel, method, (CallOptions) stub.callOptions, request)).getTextsList();
        Intrinsics.checkExpressionNotNull("getTextsList(...)", textsList);
        Iterable<TextMessage> iterable = (Iterable) textsList;
        // The result list is presized to the number of messages in the response.
        int capacity = CollectionUtils.collectionSizeOrDefault(iterable);
        ArrayList arrayList = new ArrayList<>(capacity);
        for (TextMessage message : iterable) {
            // Both label and text go through TextFormatter before being stored, and response order
            // is kept.
            String label = message.getLabel();
            Intrinsics.checkExpressionNotNull("getLabel(...)", label);
            String formattedLabel = TextFormatter.format(label);
            String text = message.getText();
            Intrinsics.checkExpressionNotNull("getText(...)", text);
            String formattedText = TextFormatter.format(text);
            arrayList.add(new AppTextEntity(formattedLabel, formattedText));
        }
        return arrayList;
    }
}
