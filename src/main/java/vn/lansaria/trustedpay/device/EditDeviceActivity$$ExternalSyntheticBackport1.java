/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package vn.lansaria.trustedpay.device;

public final class EditDeviceActivity$$ExternalSyntheticBackport1 {
}
