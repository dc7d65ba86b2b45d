/*
 * Renders an HTML string, such as text with bold tags, into a TextView using legacy parsing, and
 * makes the view visible.
 */
package vn.lansaria.trustedpay.utils.textview;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class TextViewUtils {
    public static void setBoldPlaceholderText(TextView textView, String rawHtml) {
        textView.setText(Html.fromHtml(rawHtml, Html.FROM_HTML_MODE_LEGACY));
        textView.setVisibility(View.VISIBLE);
    }
}
