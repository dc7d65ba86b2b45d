package vn.lansaria.trustedpay.models.employee;

/**
 * One email row of the notification email list.
 */
public class EmailModel {
    private String email;

    public EmailModel(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
