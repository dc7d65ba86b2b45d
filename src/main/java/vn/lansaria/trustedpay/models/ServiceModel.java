package vn.lansaria.trustedpay.models;

/**
 * One row of the notification service list. Local only, never sent or read as JSON.
 */
public class ServiceModel {
    private int id;
    private int iconRes;
    private String name;

    public ServiceModel(int id, int iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
