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
import com.bumptech.glide.TextFormatter;

import checks.Intrinsics;

import coroutines.ViewUtils;

import databinding.FragmentBinding;

public final class MessageDialog extends BaseDialog {

    public final FragmentBinding binding;

    public MessageDialog(Context context, FragmentBinding fragmentBinding) {
        super(context);
        this.binding = fragmentBinding;

        // Set up the event listener.
        ButtonDismissListener dismissListener = new ButtonDismissListener(this, 0);
        fragmentBinding.headerBtnClose.setOnClickListener(dismissListener);

        requestWindowFeature(1);
        View root = fragmentBinding.mRoot;
        Intrinsics.checkNotNullExpressionValue("getRoot(...)", root);
        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        AppCompatButton btnSuccess = fragmentBinding.btnSuccess;
        Intrinsics.checkNotNullExpressionValue("btnSuccess", btnSuccess);
        ViewUtils.setVisible(btnSuccess, false);
        AppCompatButton btnCancel = fragmentBinding.btnCancel;
        Intrinsics.checkNotNullExpressionValue("btnCancel", btnCancel);
        ViewUtils.setVisible(btnCancel, false);
    }

    public final void showContentText() {
        FragmentBinding binding = this.binding;
        TextView contentText = binding.contentText;
        Intrinsics.checkNotNullExpressionValue("contentText", contentText);
        ViewUtils.setVisible(contentText, true);
        binding.secondaryContent.setVisibility(8);
    }

    @Override
    public final void setCancelable(boolean z) {
        ImageView headerBtnClose = this.binding.headerBtnClose;
        Intrinsics.checkNotNullExpressionValue("headerBtnClose", headerBtnClose);
        ViewUtils.setVisible(headerBtnClose, z);
        super.setCancelable(z);
    }

    public final void loadImage(String str) {
        ImageView imageView = this.binding.contentImage;
        Intrinsics.checkNotNullExpressionValue("contentImage", imageView);
        ViewUtils.setVisible(imageView, !(str == null || str.length() == 0));
        if (str != null && str.length() != 0) {
            RequestManager requestManager = Glide.with(getContext());
            requestManager.getClass();
            RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager, Bitmap.class, requestManager.context)
                    .apply(RequestManager.DECODE_TYPE_BITMAP).load(str);
            requestBuilder.into(new RoundedImageTarget(this), null, requestBuilder, ViewUtils.MAIN_THREAD_EXECUTOR);
        }
    }

    public final void setMessage(CharSequence sequence) {
        this.binding.contentText.setText(sequence instanceof String ? TextFormatter.format((String) sequence) : sequence);
    }

    @Override
    public final void setTitle(CharSequence sequence) {
        this.binding.headerTitle.setText(sequence instanceof String ? TextFormatter.format((String) sequence) : sequence);
    }

    public final void setSuccessListener(View.OnClickListener onClickListener) {
        FragmentBinding binding = this.binding;
        AppCompatButton btnSuccess = binding.btnSuccess;
        Intrinsics.checkNotNullExpressionValue("btnSuccess", btnSuccess);
        ViewUtils.setVisible(btnSuccess, true);
        binding.btnSuccess.setOnClickListener(onClickListener);
    }
}
