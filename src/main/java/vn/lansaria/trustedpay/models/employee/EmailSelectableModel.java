package vn.lansaria.trustedpay.models.employee;

/**
 * An email with a check state, for picking the recipients of a notification channel.
 */
public class EmailSelectableModel {
    private String email;
    private boolean selected;

    public EmailSelectableModel(String email, boolean selected) {
        this.email = email;
        this.selected = selected;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
