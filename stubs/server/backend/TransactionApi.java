/*
 * Part of the back-end replacement (see Backend): transactions, dashboards, statistics and reports (ApiTransactionService), and the banks' incoming transfers.
 */
package backend;

public class TransactionApi {
    private final Backend backend;

    TransactionApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
