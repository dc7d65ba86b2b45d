/*
 * Describes one bottom sheet input field: label and hint as text and as ints, whether it is
 * entered, selected or disabled, whether it is required, and whether multiple icons show. The
 * shorter constructor leaves the mode NONE, no icon values (0) and the edit mode ENTER. The longer
 * one calls it, then switches the mode to CUSTOM and sets both icons and the edit mode.
 */
package vn.lansaria.trustedpay.models.bottomsheet;

import vn.lansaria.trustedpay.customui.EditTextDrawableClickHandler;

public class BottomSheetFieldConfig {
    public enum FieldType {
        ENTER,
        SELECT,
        DISABLE_SELECT,
        DISABLE
    }

    /**
     * CUSTOM is set only by the constructor that takes icons; nothing here changes it afterwards.
     */
    public enum FieldMode {
        NONE,
        CUSTOM
    }

    private String label;
    private String hint;
    private int labelInt;
    private int hintInt;
    private FieldType type;
    private boolean isShowMultipleIcon;
    private boolean required;

    /**
     * Left at 0 unless the icon constructor is used.
     */
    private int iconLeftRes;
    private int iconRightRes;
    private FieldMode mode = FieldMode.NONE;

    public BottomSheetFieldConfig(String label, String hint, int labelInt, int hintInt, FieldType type, boolean required, boolean isShowMultipleIcon) {
        this.label = label;
        this.hint = hint;
        this.labelInt = labelInt;
        this.hintInt = hintInt;
        this.type = type;
        this.isShowMultipleIcon = isShowMultipleIcon;
        this.required = required;
    }

    /**
     * Defaults to ENTER for the short constructor; the icon constructor and the setter can replace
     * it.
     */
    private EditTextDrawableClickHandler.Mode editTextMode = EditTextDrawableClickHandler.Mode.ENTER;

    /**
     * Delegates first, so the shared fields are set before mode, icons and edit mode are added.
     */
    public BottomSheetFieldConfig(String label, String hint, int labelInt, int hintInt, FieldType type, boolean required, boolean isShowMultipleIcon, int iconLeftRes, int iconRightRes, EditTextDrawableClickHandler.Mode editTextMode) {
        this(label, hint, labelInt, hintInt, type, required, isShowMultipleIcon);
        this.mode = FieldMode.CUSTOM;
        this.iconLeftRes = iconLeftRes;
        this.iconRightRes = iconRightRes;
        this.editTextMode = editTextMode;
    }

    public EditTextDrawableClickHandler.Mode getEditTextMode() {
        return editTextMode;
    }

    public void setEditTextMode(EditTextDrawableClickHandler.Mode editTextMode) {
        this.editTextMode = editTextMode;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public int getLabelInt() {
        return labelInt;
    }

    public int getHintInt() {
        return hintInt;
    }

    public FieldType getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isShowMultipleIcon() {
        return isShowMultipleIcon;
    }

    public FieldMode getMode() {
        return mode;
    }

    public int getIconLeftRes() {
        return iconLeftRes;
    }

    public int getIconRightRes() {
        return iconRightRes;
    }
}
