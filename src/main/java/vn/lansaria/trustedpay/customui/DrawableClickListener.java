/*
 * Callback interface that reports a click on a drawable by its int position.
 */
package vn.lansaria.trustedpay.customui;

public interface DrawableClickListener {
    public void onDrawableClick(int position);
}
