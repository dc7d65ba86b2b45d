package vn.lansaria.trustedpay.models.bottomsheet;

/**
 * One row of a bottom-sheet list. id is what a selection reports, name and description are the two
 * text lines, and the icons are drawable resource ids (null hides the icon). Rows start enabled.
 */
public class BottomSheetItem {
    private String id;
    private String name;
    private String description;
    private Integer iconLeft;
    private Integer iconRight;
    private boolean enabled = true;

    public BottomSheetItem(String id, String name, String description, Integer iconLeft, Integer iconRight) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getIconLeft() {
        return iconLeft;
    }

    public Integer getIconRight() {
        return iconRight;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "BottomSheetItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", iconLeft=" + iconLeft +
                ", iconRight=" + iconRight +
                ", enabled=" + enabled +
                '}';
    }
}
