/*
 * Callback whose action picks its job for an UpdateFragment: action 0 reads the app config to
 * decide whether an update is offered, 1 shows download percentage, 2 shows an error message and 3
 * shows the download size. UpdateFragment creates one per action, using 0 for the config-list
 * observer and 1, 2 and 3 for the downloader's progress, error and start callbacks. Every result
 * is written into the fragment's binding, and each view is skipped when the binding or view is
 * null.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import config.AppConfig;

import kotlin.Unit;

import com.portalnet.vpn.databinding.DialogAppUpdateBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpdateCheckCallback extends Lambda implements Function1 {
    public final int action;
    public final UpdateFragment fragment;

    public UpdateCheckCallback(UpdateFragment updateFragment, int action) {
        super(1);
        this.action = action;
        this.fragment = updateFragment;
    }

    /**
     * Formats one integer for display, choosing by action: 1 writes a percentage and the progress
     * bar, any other action treats the value as a byte count.
     */
    public final void updateProgress(int value) {
        String format;
        switch (this.action) {
            case 1:
                UpdateFragment updateFragment = this.fragment;
                DialogAppUpdateBinding dialogBinding = updateFragment.binding;
                TextView textView = dialogBinding != null ? dialogBinding.percentText : null;
                if (textView != null) {
                    Locale locale = Locale.ENGLISH;
                    // Two-digit zero-padded percent: 7 gives "07%", 100 gives "100%"; the progress
                    // bar gets the raw value.
                    format = String.format(locale, "%02d%s", Arrays.copyOf(new Object[]{Integer.valueOf(value), "%"}, 2));
                    Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    textView.setText(format);
                }
                DialogAppUpdateBinding dialogBinding2 = updateFragment.binding;
                ProgressBar progressBar = dialogBinding2 != null ? dialogBinding2.progressBar : null;
                if (progressBar != null) {
                    progressBar.setProgress(value);
                    return;
                }
                return;
            default:
                UpdateFragment updateFragment2 = this.fragment;
                double size = value;
                updateFragment2.getClass();
                // Scales by 1024 up to three times, only while the value is strictly above 1024:
                // 5242880 becomes 5120 KB and then "5.00 MB", while exactly 1024 stays "1024.00
                // B".
                String sizeUnit = "B";
                if (size > 1024.0d) {
                    size /= 1024.0d;
                    sizeUnit = "KB";
                }
                if (size > 1024.0d) {
                    size /= 1024.0d;
                    sizeUnit = "MB";
                }
                if (size > 1024.0d) {
                    size /= 1024.0d;
                    sizeUnit = "GB";
                }
                double doubleValue = Double.valueOf(size).doubleValue();
                DialogAppUpdateBinding dialogBinding3 = updateFragment2.binding;
                TextView textView2 = dialogBinding3 != null ? dialogBinding3.sizeText : null;
                if (textView2 != null) {
                    Locale locale2 = Locale.ENGLISH;
                    // The English locale keeps the decimal separator a dot on every device.
                    format = String.format(locale2, "%.2f %s", Arrays.copyOf(new Object[]{Double.valueOf(doubleValue), sizeUnit}, 2));
                    Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    textView2.setText(format);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object value) {
        String fileVersion;
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                final AppConfig appConfig = (AppConfig) value;
                Intrinsics.checkNotNullParameter(appConfig, "list");
                final UpdateFragment updateFragment = this.fragment;
                updateFragment.getClass();
                // A null value here means no version is found, so no update is offered.
                String apkUrl = (String) appConfig.getEntry("APP_UPDATE_URL").value;
                if (apkUrl != null) {
                    // Splitting on "/" keeps empty pieces: "a/b/app-4.3.0.apk/" gives a, b,
                    // app-4.3.0.apk and a trailing empty string.
                    List split = StringsKt.split(apkUrl, new String[]{"/"}, false, 0);
                    List segments;
                    // drop trailing empty segments
                    trimTrailing:
                    {
                        if (!split.isEmpty()) {
                            // Walks back from the end; after previous(), nextIndex() is the index
                            // of the last non-empty piece, so take(index + 1) keeps everything up
                            // to it. Input with only empty pieces gives an empty list.
                            ListIterator listIterator = split.listIterator(split.size());
                            while (listIterator.hasPrevious()) {
                                if (!(((String) listIterator.previous()).length() == 0)) {
                                    segments = CollectionsKt.take((Iterable) split, listIterator.nextIndex() + 1);
                                    break trimTrailing;
                                }
                            }
                        }
                        segments = EmptyList.INSTANCE;
                    }
                    String[] segmentArray = (String[]) ((Collection) segments).toArray(new String[0]);
                    // A url with fewer than two pieces, such as a bare file name, yields no
                    // version.
                    if (segmentArray.length >= 2) {
                        if (segmentArray.length == 0) {
                            throw new NoSuchElementException("Array is empty.");
                        }
                        String fileName = segmentArray[ArraysKt.getLastIndex(segmentArray)];
                        try {
                            // First x.y.z run of digits in the file name: app-4.3.0.apk gives
                            // 4.3.0, while app-4.3.apk has none, so no update is offered.
                            Matcher matcher = Pattern.compile("(\\d+\\.\\d+\\.\\d+)").matcher(fileName);
                            fileVersion = matcher.find() ? matcher.group(1) : null;
                        } catch (Exception e) {
                            fileVersion = null;
                        }
                    } else {
                        fileVersion = null;
                    }
                } else {
                    fileVersion = null;
                }
                String updateUrl = null;
                if (fileVersion != null) {
                    Context context = updateFragment.requireContext();
                    String lastVersionName;
                    try {
                        // Installed version name; if the lookup throws or returns null, the check
                        // below fails and the fixed fallback is compared instead.
                        lastVersionName = context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0
                        ).versionName;
                        Intrinsics.checkNotNull(lastVersionName);
                    } catch (Exception e) {
                        lastVersionName = "4.2.6";
                    }
                    // offer the update when the version in the file name differs from the installed one
                    if (!Intrinsics.areEqual(fileVersion, lastVersionName)) {
                        // The test is plain string equality, so 4.3.0 against an installed 4.3.0
                        // keeps the dialog hidden, and any other string offers the url.
                        updateUrl = apkUrl;
                    }
                }
                // Written on every config emission, so a later config without a differing version
                // clears an earlier url; UpdateClickListener action 1 reads it to start the
                // download.
                updateFragment.downloadUrl = updateUrl;
                if (updateUrl != null) {
                    DialogAppUpdateBinding dialogBinding = updateFragment.binding;
                    if (dialogBinding != null) {
                        View updateButton = dialogBinding.updateButton;
                        if (updateButton != null) {
                            // The buttons are wired and the dialog shown only when an update url
                            // exists; otherwise the dialog stays hidden.
                            updateButton.setOnClickListener(new UpdateClickListener(updateFragment, 1));
                        }
                    }
                    DialogAppUpdateBinding dialogBinding2 = updateFragment.binding;
                    if (dialogBinding2 != null) {
                        View installButton = dialogBinding2.installButton;
                        if (installButton != null) {
                            installButton.setOnClickListener(new UpdateClickListener(updateFragment, 2));
                        }
                    }
                    Dialog dialog = updateFragment.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                return unit;
            case 1:
                updateProgress(((Number) value).intValue());
                return unit;
            case 2:
                Exception error = (Exception) value;
                Intrinsics.checkNotNullParameter(error, "e");
                DialogAppUpdateBinding dialogBinding = this.fragment.binding;
                TextView textView = dialogBinding != null ? dialogBinding.errorText : null;
                if (textView != null) {
                    // The exception message, which may be null, replaces the error text.
                    textView.setText(error.getMessage());
                }
                return unit;
            default:
                // Action 3, the downloader's start callback, reuses updateProgress, whose non-1
                // branch shows the value as a size.
                updateProgress(((Number) value).intValue());
                return unit;
        }
    }
}
