/*
 * Declares an empty final class with no fields, methods or state.
 */
package vn.lansaria.trustedpay.manageshop;

public final class MangerBranchActivity$$ExternalSyntheticBackport0 {
}
