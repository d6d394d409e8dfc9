// Stand-in for the Toasty library (es.dmoral.toasty), which the registry does not serve: plain and
// styled toasts with the members the app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    /** The typeface of the styled toasts. */
    public static Typeface currentTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    private Toasty() {
    }

    /** A short toast with the platform's look. */
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /** A short toast with the icon before the text, on tintColor, in textColor. */
    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // This paints a flat colour, while the library tints its own rounded toast frame.
        view.setBackgroundColor(tintColor);
        view.setTextColor(textColor);
        view.setTypeface(currentTypeface);
        view.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        return toast;
    }
}
