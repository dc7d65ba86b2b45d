/*
 * Declares an empty final class with no fields or methods.
 */
package vn.lansaria.trustedpay.device.handler;

public final class DeviceActionHandler$$ExternalSyntheticBackport1 {}
