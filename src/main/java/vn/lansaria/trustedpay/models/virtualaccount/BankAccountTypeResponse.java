/*
 * Carries the lookup lists a server returns in one response, each a list of Category entries for
 * one kind of state, role, type, model, activity or step, filled by Gson from the matching
 * snake_case key. Getters and setters hand the list references straight through, so a caller that
 * changes a returned list changes the list held here. A key missing from the JSON leaves its field
 * null rather than an empty list, so callers must check before iterating. toString builds a
 * one-line text form of the lists.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.lansaria.trustedpay.models.metadata.Category;

public class BankAccountTypeResponse {
    /**
     * The field is named userStates but the JSON key is user_role_states, so code and JSON each
     * use their own name when searching for it.
     */
    @SerializedName("user_role_states")
    private List<Category> userStates;
    /**
     * Like every list here, stays null until Gson or setRoles fills it, since no constructor or
     * initializer creates it.
     */
    @SerializedName("roles")
    private List<Category> roles;

    @SerializedName("bank_account_types")
    private List<Category> bankAccountTypes;

    @SerializedName("virtual_account_states")
    private List<Category> virtualAccountStates;

    /**
     * Its accessors come right after getRoles instead of in declaration order, which does not
     * affect Gson because Gson maps fields, not methods.
     */
    @SerializedName("user_invitation_states")
    private List<Category> userInvitationStates;

    @SerializedName("device_types")
    private List<Category> deviceTypes;

    @SerializedName("agency_states")
    private List<Category> agencyStates;

    /**
     * business_types and business_activities are separate keys with separate lists; filling one
     * does not fill the other.
     */
    @SerializedName("business_types")
    private List<Category> businessTypes;

    /**
     * Device models, types, states and assignment states arrive as four independent lists, each
     * under its own key.
     */
    @SerializedName("device_models")
    private List<Category> deviceModels;

    @SerializedName("shop_states")
    private List<Category> shopStates;

    @SerializedName("device_assignment_states")
    private List<Category> deviceAssignmentStates;

    @SerializedName("transaction_states")
    private List<Category> transactionStates;

    @SerializedName("device_states")
    private List<Category> deviceStates;

    @SerializedName("business_activities")
    private List<Category> businessActivities;

    @SerializedName("delivery_order_states")
    private List<Category> deliveryOrderStates;

    /**
     * delivery_order_steps is read apart from delivery_order_states, so the two lists can differ
     * in length and order.
     */
    @SerializedName("delivery_order_steps")
    private List<Category> deliveryOrderSteps;

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result alters this
     * response.
     */
    public List<Category> getBusinessActivities() {
        return businessActivities;
    }

    /**
     * Keeps the caller's list reference, so a later change to that list shows through
     * getBusinessActivities; passing null clears the field.
     */
    public void setBusinessActivities(List<Category> businessActivities) {
        this.businessActivities = businessActivities;
    }

    public List<Category> getUserStates() {
        return userStates;
    }

    public void setUserStates(List<Category> userStates) {
        this.userStates = userStates;
    }

    public List<Category> getRoles() {
        return roles;
    }

    public List<Category> getUserInvitationStates() {
        return userInvitationStates;
    }

    public void setUserInvitationStates(List<Category> userInvitationStates) {
        this.userInvitationStates = userInvitationStates;
    }

    public void setRoles(List<Category> roles) {
        this.roles = roles;
    }

    public List<Category> getBankAccountTypes() {
        return bankAccountTypes;
    }

    public void setBankAccountTypes(List<Category> bankAccountTypes) {
        this.bankAccountTypes = bankAccountTypes;
    }

    public List<Category> getVirtualAccountStates() {
        return virtualAccountStates;
    }

    public void setVirtualAccountStates(List<Category> virtualAccountStates) {
        this.virtualAccountStates = virtualAccountStates;
    }

    public List<Category> getDeviceTypes() {
        return deviceTypes;
    }

    public void setDeviceTypes(List<Category> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public List<Category> getAgencyStates() {
        return agencyStates;
    }

    public void setAgencyStates(List<Category> agencyStates) {
        this.agencyStates = agencyStates;
    }

    public List<Category> getBusinessTypes() {
        return businessTypes;
    }

    public void setBusinessTypes(List<Category> businessTypes) {
        this.businessTypes = businessTypes;
    }

    public List<Category> getDeviceModels() {
        return deviceModels;
    }

    public void setDeviceModels(List<Category> deviceModels) {
        this.deviceModels = deviceModels;
    }

    public List<Category> getShopStates() {
        return shopStates;
    }

    public void setShopStates(List<Category> shopStates) {
        this.shopStates = shopStates;
    }

    public List<Category> getDeviceAssignmentStates() {
        return deviceAssignmentStates;
    }

    public void setDeviceAssignmentStates(List<Category> deviceAssignmentStates) {
        this.deviceAssignmentStates = deviceAssignmentStates;
    }

    public List<Category> getTransactionStates() {
        return transactionStates;
    }

    public void setTransactionStates(List<Category> transactionStates) {
        this.transactionStates = transactionStates;
    }

    public List<Category> getDeviceStates() {
        return deviceStates;
    }

    public void setDeviceStates(List<Category> deviceStates) {
        this.deviceStates = deviceStates;
    }

    public List<Category> getDeliveryOrderStates() {
        return deliveryOrderStates;
    }

    public void setDeliveryOrderStates(List<Category> deliveryOrderStates) {
        this.deliveryOrderStates = deliveryOrderStates;
    }

    public List<Category> getDeliveryOrderSteps() {
        return deliveryOrderSteps;
    }

    public void setDeliveryOrderSteps(List<Category> deliveryOrderSteps) {
        this.deliveryOrderSteps = deliveryOrderSteps;
    }

    /**
     * Joins the list fields into one string, each shown through its list's toString, which for
     * standard lists calls toString on every element.
     */
    @Override
    public String toString() {
        // Each ternary writes the word null for a missing list, which matches what plain string
        // concatenation of a null reference gives, so the output is the same either way. For
        // example, a null roles and an empty bankAccountTypes render as roles=null,
        // bankAccountTypes=[].
        return "BankAccountTypeResponse{" +
                "userStates=" + (userStates != null ? userStates.toString() : "null") +
                ", roles=" + (roles != null ? roles.toString() : "null") +
                ", bankAccountTypes=" + (bankAccountTypes != null ? bankAccountTypes.toString() : "null") +
                ", virtualAccountStates=" + (virtualAccountStates != null ? virtualAccountStates.toString() : "null") +
                ", deviceTypes=" + (deviceTypes != null ? deviceTypes.toString() : "null") +
                ", agencyStates=" + (agencyStates != null ? agencyStates.toString() : "null") +
                ", businessTypes=" + (businessTypes != null ? businessTypes.toString() : "null") +
                ", deviceModels=" + (deviceModels != null ? deviceModels.toString() : "null") +
                ", shopStates=" + (shopStates != null ? shopStates.toString() : "null") +
                ", deviceAssignmentStates=" + (deviceAssignmentStates != null ? deviceAssignmentStates.toString() : "null") +
                ", transactionStates=" + (transactionStates != null ? transactionStates.toString() : "null") +
                ", deviceStates=" + (deviceStates != null ? deviceStates.toString() : "null") +
                ", businessActivities=" + (businessActivities != null ? businessActivities.toString() : "null") +
                ", deliveryOrderStates=" + (deliveryOrderStates != null ? deliveryOrderStates.toString() : "null") +
                ", deliveryOrderSteps=" + (deliveryOrderSteps != null ? deliveryOrderSteps.toString() : "null") +
                '}';
    }
}
