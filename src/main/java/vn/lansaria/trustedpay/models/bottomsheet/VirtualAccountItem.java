/*
 * Base for bottom sheet list rows, which report a header or account view type and must define
 * equality.
 */
package vn.lansaria.trustedpay.models.bottomsheet;

public abstract class VirtualAccountItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ACCOUNT = 1;

    public abstract int getType();

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
