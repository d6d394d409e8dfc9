/*
 * Loads the bundled app_text.json asset through the repository's context and parses it into a Gson
 * JSON array. That tree is converted into TextItem objects using EntityListType and mapped to
 * entities by TextItem.Companion.toEntities.
 */
package app.vpn.fetch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import assets.AssetReader;
import kotlinx.coroutines.CoroutineScope;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.internal.bind.JsonTreeReader;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import app.text.local.TextItem;
import app.text.local.TextItemCompanion;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the bundled app_text.json and converts its content into text entities.
 */
public final class ReadBundledTextsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalTextRepository repository;

    public ReadBundledTextsJob(LocalTextRepository repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadBundledTextsJob(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs a fresh copy built by create; the scope argument is only cast,
        // never used.
        return ((ReadBundledTextsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Read outside the try, so a failure reading the asset propagates unchanged rather than as
        // the invalid-file error.
        String json = AssetReader.readText(this.repository.context, "app_text.json");
        try {
            JsonArray root = new Gson().fromJson(json, JsonArray.class);
            Type type = new EntityListType().getType();
            Gson gson = new Gson();
            // An empty file makes fromJson return a null root, so list stays null and checkNotNull
            // below throws, which the catch turns into the invalid-file error.
            List list = (List) (root == null ? null : gson.fromJson(new JsonTreeReader(root), type));

            TextItemCompanion companion = TextItem.Companion;
            Intrinsics.checkNotNull(list);
            return companion.toEntities(list);
        } catch (Exception e) {
            // Every parse, conversion or null failure ends here with the same message, and the
            // original exception is not attached as the cause.
            throw new RuntimeException("app_text.json is not valid");
        }
    }
}
