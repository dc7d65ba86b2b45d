package vn.lansaria.trustedpay.models.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * One metadata entry (a role, a state, a type...): name is the code the server uses, remark and
 * remarkEn its Vietnamese and English labels. The app caches these as JSON in preferences.
 */
public class Category {
    @SerializedName("name")
    private String name;

    @SerializedName("remark")
    private String remark;

    @SerializedName("remark_en")
    private String remarkEn;

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkEn() {
        return remarkEn;
    }
}
