/*
 * Declares an empty public final class with no fields, methods or behavior.
 */
package vn.lansaria.trustedpay.tabbars;

public final class AccountFragment$$ExternalSyntheticBackport1 {}
