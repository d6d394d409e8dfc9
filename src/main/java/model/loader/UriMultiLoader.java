/*
 * Loads media-store URIs on Android Q and later, leaving other URIs to other loaders. For each
 * handled URI it builds a request keyed by a SourceKey of the URI. The request's MediaUriFetcher
 * receives both delegate loaders, the requested size, the options and the data class.
 */
package model.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import keys.SourceKey;

import media.MediaUris;

import model.DataLoader;
import model.LoadRequest;

import options.LoadOptions;

public final class UriMultiLoader implements DataLoader {
    public final Context context;
    public final DataLoader firstLoader;
    public final DataLoader secondLoader;
    public final Class dataClass;

    public UriMultiLoader(Context context, DataLoader firstLoader, DataLoader secondLoader, Class dataClass) {
        // Keeping the application context avoids holding a shorter-lived context, such as an
        // activity, for the loader's lifetime.
        this.context = context.getApplicationContext();
        this.firstLoader = firstLoader;
        this.secondLoader = secondLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object any) {
        Uri uri = (Uri) any;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MediaUris.isMediaUri(uri);
    }

    @Override
    public final LoadRequest buildLoadData(Object any, int width, int height, LoadOptions options) {
        Uri uri = (Uri) any;
        return new LoadRequest(new SourceKey(uri), new MediaUriFetcher(context, firstLoader, secondLoader, uri, width, height, options, dataClass));
    }
}
