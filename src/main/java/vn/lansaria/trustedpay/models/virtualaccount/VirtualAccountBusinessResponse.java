package vn.lansaria.trustedpay.models.virtualaccount;

/**
 * Body of a successful create/virtual-account/business. The app reads none of its fields: a
 * non-null body is the success signal.
 */
public class VirtualAccountBusinessResponse {
}
