/*
 * Holds four optional string filters (a state ID, a merchant type ID and a from/to date pair) with
 * getters and setters, where null means a filter is not set. isEmpty and clear both treat null as
 * the unset value, so calling clear() makes isEmpty() return true.
 */
package vn.lansaria.trustedpay.delivery.model;

public class FilterState {
    private String stateID;
    private String merchantTypeID;
    private String fromDate;
    private String toDate;

    public FilterState() {
    }

    public FilterState(String stateID, String merchantTypeID, String fromDate, String toDate) {
        this.stateID = stateID;
        this.merchantTypeID = merchantTypeID;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getMerchantTypeID() {
        return merchantTypeID;
    }

    public void setMerchantTypeID(String merchantTypeID) {
        this.merchantTypeID = merchantTypeID;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    // Check if all filters are empty
    public boolean isEmpty() {
        // An empty string counts as set, so a filter holding "" makes this return false.
        return stateID == null && merchantTypeID == null && fromDate == null && toDate == null;
    }

    // Clear all filters
    public void clear() {
        this.stateID = null;
        this.merchantTypeID = null;
        this.fromDate = null;
        this.toDate = null;
    }

    @Override
    public String toString() {
        // Example: new FilterState("1", null, null, null) prints FilterState{stateID='1',
        // merchantTypeID='null', fromDate='null', toDate='null'}.
        return "FilterState{" +
                "stateID='" + stateID + '\'' +
                ", merchantTypeID='" + merchantTypeID + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                '}';
    }
}
