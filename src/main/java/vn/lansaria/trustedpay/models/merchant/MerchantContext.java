package vn.lansaria.trustedpay.models.merchant;

/**
 * Represents the context of a merchant's association with a specific role or entity.
 * This class provides information about the merchant's ID, context ID, context type,
 * and their role within that context.
 *
 * <p>This class is used to encapsulate the context information when a merchant is associated with
 * a specific role or entity within the system. It includes fields for merchant ID, context ID,
 * context type, and role.</p>
 *
 * <p>Example usage:</p>
 * <pre>
 *     MerchantContext context = new MerchantContext(
 *         "12345",
 *         "ctx001",
 *         "Store",
 *         "Admin"
 *     );
 *     String merchantId = context.getMerchantId();
 * </pre>
 */
public class MerchantContext {
    /**
     * There are no setters and no JSON annotations, so within this class the values are fixed by
     * the constructor.
     */
    private String merchantId;
    private String contextId;
    private String contextType;
    private String role;

    /**
     * All four parameters are Strings, in the order merchant ID, context ID, context type, role. A
     * swapped argument compiles silently, and every value, null included, is stored as passed.
     */
    public MerchantContext(String merchantId, String contextId, String contextType, String role) {
        this.merchantId = merchantId;
        this.contextId = contextId;
        this.contextType = contextType;
        this.role = role;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getContextType() {
        return contextType;
    }

    public String getRole() {
        return role;
    }

    @Override
    public String toString() {
        return "MerchantContext{" +
                "merchantId='" + merchantId + '\'' +
                ", contextId='" + contextId + '\'' +
                ", contextType='" + contextType + '\'' +
                ", role='" + role + '\'' +
                '}';
    }
}
