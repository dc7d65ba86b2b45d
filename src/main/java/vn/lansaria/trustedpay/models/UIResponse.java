/*
 * Gson-mapped UI entry: an id, a hidden flag and a block of view/add/edit/delete flags. Keys
 * absent from the JSON leave the booleans false and actions null.
 */
package vn.lansaria.trustedpay.models;

import com.google.gson.annotations.SerializedName;

public class UIResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("hidden")
    private boolean hidden;

    @SerializedName("actions")
    private Actions actions;

    public String getId() { return id; }

    public boolean isHidden() { return hidden; }

    public Actions getActions() { return actions; }

    /**
     * Each flag maps the JSON key of the same name and is false when that key is absent.
     */
    public static class Actions {
        @SerializedName("view")
        private boolean view;

        @SerializedName("add")
        private boolean add;

        @SerializedName("edit")
        private boolean edit;

        @SerializedName("delete")
        private boolean delete;

        public boolean isView() { return view; }
        public boolean isAdd() { return add; }
        public boolean isEdit() { return edit; }
        public boolean isDelete() { return delete; }
    }
}
