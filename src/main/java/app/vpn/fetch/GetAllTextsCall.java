/*
 * Fetches every text for one locale over gRPC and turns each one into an AppTextEntity. invoke
 * runs a fresh copy bound to the given continuation at once. invokeSuspend builds a request
 * carrying the locale and takes the service stub from the repository's lazy scope with a 30 second
 * deadline. It then makes a blocking unary call on the calling thread. The getAll method
 * descriptor is built once and cached in the static TextServiceGrpc.getAllMethod field.
 */
package app.vpn.fetch;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.common.TextFormatter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import io.grpc.stub.ClientCalls;
import io.grpc.Channel;
import kotlin.jvm.internal.Intrinsics;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import app.config3.AppTextEntity;
import app.text.proto.TextMessage;
import app.text.proto.TextServiceGrpc;
import app.text.proto.TextServiceStub;
import app.text.proto.TextsRequest;
import app.text.proto.TextsRequestBuilder;
import app.text.proto.TextsResponse;

import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Requests all texts for a locale from the text service.
 */
public final class GetAllTextsCall extends SuspendLambda implements Function1<Object, Object> {
    public final String locale;
    public final RemoteTextRepository repository;


    public GetAllTextsCall(RemoteTextRepository repository, String locale, Continuation continuation) {
        super(1, continuation);
        this.locale = locale;
        this.repository = repository;

    }

    @Override
    public final Object invoke(Object completion) {
        Continuation continuation = (Continuation) completion;
        String locale = this.locale;
        // A new instance per invocation carries the new continuation. Because nothing suspends,
        // the finished list is returned directly.
        return new GetAllTextsCall(this.repository, locale, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the resumed result before any request is built.
        ResultKt.throwOnFailure(result);
        // The default instance is only used to build the request marshaller below.
        GeneratedMessageLite defaultRequest = TextsRequest.DEFAULT_INSTANCE;
        TextsRequestBuilder builder = TextsRequest.newBuilder();
        String locale = this.locale;
        // The setter writes to the builder's own copy and never touches the shared default
        // request.
        builder.setLocale(locale);
        TextsRequest request = (TextsRequest) builder.build();
        // withDeadlineAfter returns a copy of the stub with the deadline counted from now, so a
        // call still running after 30 seconds fails with a deadline error.
        AbstractStub stub = ((TextServiceStub) this.repository.scope.getValue()).withDeadlineAfter(30, TimeUnit.SECONDS);
        Channel channel = stub.getChannel();
        // The method descriptor is created once and shared
        MethodDescriptor method = TextServiceGrpc.getAllMethod;
        // Double-checked: the unlocked read skips the lock once the descriptor exists, and the
        // second read under the TextServiceGrpc class lock keeps two threads from both building
        // it.
        if (method == null) {
            synchronized (TextServiceGrpc.class) {
                method = TextServiceGrpc.getAllMethod;
                if (method == null) {
                    MethodDescriptor.Builder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.setType(MethodDescriptor.MethodType.UNARY);
                    // Yields the full name com.app.appText.TextService/getAll, which has to match
                    // the method the server exposes.
                    methodBuilder.setFullMethodName(MethodDescriptor.generateFullMethodName("com.app.appText.TextService", "getAll"));
                    methodBuilder.setSampledToLocalTracing(true);
                    methodBuilder.setRequestMarshaller(ProtoLiteUtils.marshaller(defaultRequest));
                    TextsResponse defaultInstance = TextsResponse.getDefaultInstance();
                    methodBuilder.setResponseMarshaller(ProtoLiteUtils.marshaller(defaultInstance));
                    method = TextServiceGrpc.getAllMethod = methodBuilder.build();
                }
            }
        }
        // Blocks until the reply arrives or the deadline passes; call failures surface as
        // exceptions thrown from blockingUnaryCall.
        List<TextMessage> textsList = ((TextsResponse) ClientCalls.blockingUnaryCall(channel, method, stub.getCallOptions(), request)).getTextsList();
        Intrinsics.checkNotNullExpressionValue(textsList, "getTextsList(...)");
        Iterable<TextMessage> iterable = textsList;
        // For a List this is its exact size, so the result list never needs to grow.
        int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList entities = new ArrayList<>(capacity);
        // Order is kept, so the n-th message becomes the n-th entity, after its label and text
        // each pass through TextFormatter.format; an empty response gives an empty list.
        for (TextMessage message : iterable) {
            String label = message.getLabel();
            Intrinsics.checkNotNullExpressionValue(label, "getLabel(...)");
            String formattedLabel = TextFormatter.format(label);
            String text = message.getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            String formattedText = TextFormatter.format(text);
            entities.add(new AppTextEntity(formattedLabel, formattedText));
        }
        return entities;
    }
}
