// Part of the stand-in server: the routes of the crm-customers part.
package stubserver;

final class CrmCustomerRoutes {
    private CrmCustomerRoutes() {
    }

    static void register() {
    }
}
