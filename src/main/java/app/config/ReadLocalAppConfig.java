package app.config;

import app.config3.AppConfigJsonParser;
import app.config3.AppConfigList;

import assets.AssetReader;

import collections.CollectionUtils;

import continuations.SuspendLambda;

import coroutine.Continuation;

import coroutines.CoroutineScope;

import functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;

import json.JsonArray;
import json.JsonElement;
import json.JsonMapper;

import lang.Unit;

import markers.CoroutineSingletons;

import results.KotlinUtils;

import rpc.Checks;

/**
 * Coroutine body that builds the config list from the bundled asset; it finishes without
 * suspending.
 */
public final class ReadLocalAppConfig extends SuspendLambda implements Function2 {
    public final AppConfigRepository this$0;

    public ReadLocalAppConfig(AppConfigRepository appConfigRepository, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appConfigRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadLocalAppConfig(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ReadLocalAppConfig) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinUtils.throwOnFailure(obj);
        // The asset is read before the try, so a missing or unreadable file is not wrapped in the
        // "not valid" message.
        String json = AssetReader.readText(this.this$0.context, "app_config.json");
        try {
            // Any failure from here on, including a malformed element, is rethrown as one
            // RuntimeException without the original cause, so callers only learn that the file was
            // rejected.
            JsonArray jsonArray = (JsonArray) new JsonMapper().fromJson(JsonArray.class, json);
            AppConfigJsonParser appConfigJsonParser = AppConfigList.Companion;
            Checks.checkNotNull(jsonArray);
            // Capacity is sized from the array so the list does not regrow while one parsed config
            // is added per element.
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(jsonArray));
            Iterator it = jsonArray.iterator();
            while (it.hasNext()) {
                arrayList.add(AppConfigList.Companion.parseAppConfigJson(((JsonElement) it.next()).getAsJsonObject()));
            }
            return appConfigJsonParser.createFromJsonArray(arrayList);
        } catch (Exception unused) {
            throw new RuntimeException("app_config.json is not valid");
        }
    }
}
