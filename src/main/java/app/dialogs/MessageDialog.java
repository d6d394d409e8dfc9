/*
 * Reusable message dialog built on a DialogBinding: the constructor wires the close button, hides
 * the action buttons and installs the binding root as content through BaseDialog, and callers then
 * fill in title, message, details and an optional image. Text given as a String is parsed as HTML;
 * other CharSequences are shown as they are. Image loading is asynchronous: Glide fetches the
 * bitmap and RoundedImageTarget writes the rounded result back into this dialog's binding.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewKt;

import com.portalnet.vpn.databinding.DialogBinding;

public final class MessageDialog extends BaseDialog {

    public final DialogBinding binding;

    public MessageDialog(Context context, DialogBinding fragmentBinding) {
        super(context);
        this.binding = fragmentBinding;

        // Set up the event listener.
        ButtonDismissListener dismissListener = new ButtonDismissListener(this, 0);
        fragmentBinding.headerBtnClose.setOnClickListener(dismissListener);

        // Feature 1 removes the window title; it has to be requested before setContentView adds
        // content, or Dialog throws.
        requestWindowFeature(1);
        View root = fragmentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        setContentView(root);
        // Goes through the override below, which also shows the close button and reads binding, so
        // binding must already be assigned.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Both action buttons start hidden; setSuccessListener reveals the success button, and
        // nothing in this class shows the cancel button.
        AppCompatButton btnSuccess = fragmentBinding.btnSuccess;
        Intrinsics.checkNotNullExpressionValue(btnSuccess, "btnSuccess");
        ViewKt.setVisible(btnSuccess, false);
        AppCompatButton btnCancel = fragmentBinding.btnCancel;
        Intrinsics.checkNotNullExpressionValue(btnCancel, "btnCancel");
        ViewKt.setVisible(btnCancel, false);
    }

    /**
     * Switches to the plain message layout: main text visible, details removed with GONE so they
     * take no space.
     */
    public final void showContentText() {
        DialogBinding binding = this.binding;
        TextView contentText = binding.contentText;
        Intrinsics.checkNotNullExpressionValue(contentText, "contentText");
        ViewKt.setVisible(contentText, true);
        binding.secondaryContent.setVisibility(View.GONE);
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        ImageView headerBtnClose = this.binding.headerBtnClose;
        Intrinsics.checkNotNullExpressionValue(headerBtnClose, "headerBtnClose");
        ViewKt.setVisible(headerBtnClose, cancelable);
        super.setCancelable(cancelable);
    }

    public final void loadImage(String url) {
        ImageView imageView = this.binding.contentImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "contentImage");
        // A null or empty url hides the image and loads nothing; otherwise the view is shown at
        // once and filled later, when Glide delivers the bitmap.
        ViewKt.setVisible(imageView, !(url == null || url.length() == 0));
        if (url != null && url.length() != 0) {
            RequestManager requestManager = Glide.with(getContext());
            requestManager.getClass();
            RequestBuilder requestBuilder = requestManager.asBitmap().load(url);
            requestBuilder.into(new RoundedImageTarget(this));
        }
    }

    public final void setMessage(CharSequence sequence) {
        // For example "<b>Hi</b>" becomes a bold Hi, while a Spanned passed in keeps its own
        // styling.
        this.binding.contentText.setText(sequence instanceof String ? HtmlCompat.fromHtml((String) sequence, HtmlCompat.FROM_HTML_MODE_LEGACY) : sequence);
    }

    @Override
    public final void setTitle(CharSequence sequence) {
        this.binding.headerTitle.setText(sequence instanceof String ? HtmlCompat.fromHtml((String) sequence, HtmlCompat.FROM_HTML_MODE_LEGACY) : sequence);
    }

    public final void setSuccessListener(View.OnClickListener onClickListener) {
        DialogBinding binding = this.binding;
        AppCompatButton btnSuccess = binding.btnSuccess;
        Intrinsics.checkNotNullExpressionValue(btnSuccess, "btnSuccess");
        ViewKt.setVisible(btnSuccess, true);
        // The button is made visible before the listener is attached, so each call both shows it
        // and replaces any earlier listener.
        binding.btnSuccess.setOnClickListener(onClickListener);
    }

    /**
     * Shows the details under the message (the config update's details, HTML allowed); null or
     * empty details hide that line.
     */
    public final void setDetails(String details) {
        TextView secondaryContent = this.binding.secondaryContent;
        secondaryContent.setText(details == null ? null : HtmlCompat.fromHtml(details, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ViewKt.setVisible(secondaryContent, details != null && details.length() != 0);
    }
}
