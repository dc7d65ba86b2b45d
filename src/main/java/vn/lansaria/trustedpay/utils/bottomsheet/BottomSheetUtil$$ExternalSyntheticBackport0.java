/*
 * Declares an empty final class with no members, fields or methods.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

public final class BottomSheetUtil$$ExternalSyntheticBackport0 {
}
