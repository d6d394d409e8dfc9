/*
 * Builds load requests for RemoteUrl models. Each model is first routed through an optional
 * bounded cache, so an equal model is replaced by the instance stored earlier. The model is then
 * paired with an HttpUrlFetcher that uses the timeout read from the load options. Cache keys come
 * from a shared pool in CacheKey and are handed back after each lookup.
 */
package model.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import lru.BoundedCache;

import model.CacheKey;
import model.DataLoader;
import model.LoadRequest;
import model.RemoteUrl;

import modelcache.ModelCacheHolder;

import options.LoadOption;
import options.LoadOptions;

public final class CachedHttpLoader implements DataLoader {
    public static final LoadOption TIMEOUT_OPTION = LoadOption.of("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCacheHolder modelCache;

    public CachedHttpLoader(ModelCacheHolder modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object any) {
        // Any RemoteUrl is accepted; the cast throws ClassCastException for other model types, so
        // this never returns false.
        RemoteUrl model = (RemoteUrl) any;
        return true;
    }

    @Override
    public final LoadRequest buildLoadData(Object any, int width, int height, LoadOptions options) {
        RemoteUrl model = (RemoteUrl) any;

        if (modelCache != null) {
            CacheKey modelKey = CacheKey.obtain(model);
            BoundedCache cache = (BoundedCache) modelCache.cache;
            Object cached = cache.get(modelKey);
            // hand the lookup key back to the shared pool
            ArrayDeque pool = CacheKey.POOL;
            synchronized (pool) {
                pool.offer(modelKey);
            }
            RemoteUrl urlString = (RemoteUrl) cached;
            if (urlString == null) {
                // The lookup key was already returned to the pool, so a fresh key is obtained for
                // the new entry; the first model seen becomes the cached instance.
                cache.put(CacheKey.obtain(model), model);
            } else {
                model = urlString;
            }
        }
        int timeout = (int) options.get(TIMEOUT_OPTION);
        return new LoadRequest(model, new HttpUrlFetcher(model, timeout));
    }
}
