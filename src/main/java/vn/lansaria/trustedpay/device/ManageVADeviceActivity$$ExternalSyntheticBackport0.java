/*
 * Declares an empty final class in the device package, with no fields or methods.
 */
package vn.lansaria.trustedpay.device;

public final class ManageVADeviceActivity$$ExternalSyntheticBackport0 {}
