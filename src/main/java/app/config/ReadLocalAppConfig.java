/*
 * Loads the config list bundled with the app from the app_config.json asset.
 * AppConfigRepository.loadBundledAppConfig hands this two-argument suspend lambda to withContext,
 * and create binds a fresh instance to a continuation. invokeSuspend reads the text, parses it as
 * a JSON array of config objects and builds an AppConfigList.
 */
package app.config;

import app.config3.AppConfigJsonParser;
import app.config3.AppConfigList;

import assets.AssetReader;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.Gson;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

public final class ReadLocalAppConfig extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppConfigRepository this$0;

    public ReadLocalAppConfig(AppConfigRepository appConfigRepository, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appConfigRepository;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ReadLocalAppConfig(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadLocalAppConfig) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String json = AssetReader.readText(this.this$0.context, "app_config.json");
        try {
            // Gson returns null for empty text, and checkNotNull then throws; that and any parse
            // error are replaced by the RuntimeException below, which names the asset and does not
            // attach the original exception.
            JsonArray jsonArray = new Gson().fromJson(json, JsonArray.class);
            AppConfigJsonParser appConfigJsonParser = AppConfigList.Companion;
            Intrinsics.checkNotNull(jsonArray);
            ArrayList configs = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
            Iterator it = jsonArray.iterator();
            while (it.hasNext()) {
                // Unlike the remote reply, each element here is already a JSON object rather than
                // a string.
                configs.add(AppConfigList.Companion.parseAppConfigJson(((JsonElement) it.next()).getAsJsonObject()));
            }
            return appConfigJsonParser.createFromJsonArray(configs);
        } catch (Exception unused) {
            throw new RuntimeException("app_config.json is not valid");
        }
    }
}
