/*
 * An empty public final class that declares no fields or methods.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.prefix;

public final class BottomSheetPrefixHelper$$ExternalSyntheticBackport1
{
}
