/*
 * Part of the back-end replacement (see Backend): employees, roles and invitations (ApiEmployeeService).
 */
package backend;

public class EmployeeApi {
    private final Backend backend;

    EmployeeApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
