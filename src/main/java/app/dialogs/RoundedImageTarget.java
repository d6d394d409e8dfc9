/*
 * Glide target that turns each delivered bitmap into a rounded-corner copy and shows it in the
 * dialog's content image.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class RoundedImageTarget extends CustomTarget {

    public final MessageDialog dialog;

    public RoundedImageTarget(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap sourceBitmap = (Bitmap) resource;

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Corner radius in bitmap pixels, so on screen it shrinks or grows with however the image
        // view scales the bitmap.
        int radius = 45;

        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(roundedBitmap, "createBitmap(...)");

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0.0f, 0.0f, width, height, radius, radius, paint);

        this.dialog.binding.contentImage.setImageBitmap(roundedBitmap);
    }
}
