/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package vn.lansaria.trustedpay.utils;

public final class /* synthetic */ StringUtils$$ExternalSyntheticBackport0 {
}
