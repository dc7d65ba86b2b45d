/*
 * An empty public final class that declares no fields or methods.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.shop;

public final class BottomSheetShopHelper$$ExternalSyntheticBackport0
{
}
