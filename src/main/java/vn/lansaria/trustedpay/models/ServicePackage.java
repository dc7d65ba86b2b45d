/*
 * Holds one service package as eight strings. Gson fills them from the JSON keys named in the
 * annotations, or the constructor sets them directly. Each getter returns its field unchanged, and
 * no method in the class changes a field once it is set.
 */
package vn.lansaria.trustedpay.models;

import com.google.gson.annotations.SerializedName;

/**
 * A service package as the package screen shows it. Every value is display text, so duration and
 * quantity are strings too.
 */
public class ServicePackage {
    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;

    @SerializedName("duration")
    private String duration;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("employees")
    private String employees;

    /**
     * The JSON key "button_text" differs from the field name, so the annotation alone links them.
     * Renaming the field is harmless, but changing the key string stops this value from being
     * read.
     */
    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("expiration_date")
    private String expirationDate;

    @SerializedName("status")
    private String status;

    /**
     * Stores each argument exactly as given, with no trimming or null check. All eight parameters
     * are String, so arguments passed in the wrong order still compile and land in the wrong
     * fields.
     */
    public ServicePackage(String name, String price, String duration, String quantity, String employees,
                          String buttonText, String expirationDate, String status) {
        this.name = name;
        this.price = price;
        this.duration = duration;
        this.quantity = quantity;
        this.employees = employees;
        this.buttonText = buttonText;
        this.expirationDate = expirationDate;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDuration() {
        return duration;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getEmployees() {
        return employees;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getStatus() {
        return status;
    }
}
