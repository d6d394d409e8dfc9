package model.loader;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import factory.UriLoaderFactory;

import java.io.InputStream;

/**
 * Loader factory producing either {@link InputStream} or {@link ParcelFileDescriptor} data.
 */
public final class ResourceLoaderFactory extends UriLoaderFactory {

    /**
     * @param context the context handed to the base factory
     * @param type    1 selects {@link InputStream} data, any other value
     *                {@link ParcelFileDescriptor} data
     */
    public ResourceLoaderFactory(Context context, int type) {
        // Only the value 1 yields InputStream; every other value, including 0, yields
        // ParcelFileDescriptor.
        super(context, type == 1 ? InputStream.class : ParcelFileDescriptor.class);
    }
}
