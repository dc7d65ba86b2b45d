/*
 * Static helpers that build views in code: a horizontal row of two texts, and a styled checkbox
 * for a Category whose layout params come from a separate helper. Each call returns a new view
 * with no parent, which the caller must add to a layout.
 */
package vn.lansaria.trustedpay.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.LanguageUtils;

public class ViewCreator {

    /**
     * The row fills its parent's width and has a margin_8 top margin; the first text wraps its
     * content while the second takes the width that remains.
     */
    public static LinearLayout createVirtualAccountLayout(Context context, String numberAccount, String nameMerchant) {

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.margin_8);
        linearLayoutParams.setMargins(0, marginTop, 0, 0);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textViewVirtualAccountNumber = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Keeps the first value on one line, cutting any overflow with an end ellipsis.
        textViewVirtualAccountNumber.setSingleLine(true);
        textViewVirtualAccountNumber.setEllipsize(TextUtils.TruncateAt.END);
        textViewVirtualAccountNumber.setLayoutParams(params);
        // generateViewId returns an id unique within the process, so several rows can go into one
        // parent without id clashes.
        textViewVirtualAccountNumber.setId(View.generateViewId());
        textViewVirtualAccountNumber.setText(numberAccount);
        // The style is applied before the colour and size calls, so those explicit values override
        // whatever the style sets.
        textViewVirtualAccountNumber.setTextAppearance(R.style.BaseTextViewPrimary);
        textViewVirtualAccountNumber.setTextColor(ContextCompat.getColor(context, R.color.tertiary));
        textViewVirtualAccountNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        TextView textViewVirtualAccountNumberValue = new TextView(context);
        // Width 0 with weight 1 gives this text all the space left after the first text and the
        // margin_16 start margin; END gravity right-aligns it within that space.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        int marginStart = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
        params2.setMarginStart(marginStart);
        textViewVirtualAccountNumberValue.setLayoutParams(params2);
        textViewVirtualAccountNumberValue.setId(View.generateViewId());
        textViewVirtualAccountNumberValue.setText(nameMerchant);
        textViewVirtualAccountNumberValue.setGravity(Gravity.END);
        textViewVirtualAccountNumberValue.setTextAppearance(R.style.BaseTextViewPrimary);
        textViewVirtualAccountNumberValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textViewVirtualAccountNumberValue.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        // The font is set after the style, so setTextAppearance cannot reset it.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.inter_medium);
        textViewVirtualAccountNumberValue.setTypeface(typeface);

        linearLayout.addView(textViewVirtualAccountNumber);
        linearLayout.addView(textViewVirtualAccountNumberValue);
        return linearLayout;
    }

    public static CheckBox createCheckbox(Category label, Context context) {
        CheckBox checkBox = new CheckBox(context);
        // Shows the English remark when the current language equals Constants.EN and the other
        // remark otherwise; the tag holds the category name so callers can tell checkboxes apart.
        checkBox.setText(LanguageUtils.getCurrentLanguage(context).equals(Constants.EN) ? label.getRemarkEn() : label.getRemark());
        checkBox.setTag(label.getName());
        // COMPLEX_UNIT_PX means 14 raw pixels, not scaled by screen density.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
        checkBox.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        checkBox.setTypeface(ResourcesCompat.getFont(context, R.font.inter_regular));
        checkBox.setLayoutParams(createCheckboxLayoutParams(context));
        checkBox.setButtonDrawable(R.drawable.custom_checkbox_selector);
        checkBox.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_12), 0, 0, 0);
        // Called last, so any attribute that FixedCheckboxTextStyle defines replaces the size,
        // colour and typeface set above.
        checkBox.setTextAppearance(R.style.FixedCheckboxTextStyle);
        return checkBox;
    }

    public static LinearLayout.LayoutParams createCheckboxLayoutParams(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A new params object is made on each call, so every checkbox gets its own; the top margin
        // spaces out stacked checkboxes.
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
        return layoutParams;
    }

}
