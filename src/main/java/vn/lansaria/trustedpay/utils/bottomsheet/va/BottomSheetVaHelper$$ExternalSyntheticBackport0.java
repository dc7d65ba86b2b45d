/*
 * Empty final class in the virtual account bottom sheet package, with no members.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.va;

public final class BottomSheetVaHelper$$ExternalSyntheticBackport0 {}
