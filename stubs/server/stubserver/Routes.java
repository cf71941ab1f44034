// Part of the stand-in server: registers every part's routes.
package stubserver;

final class Routes {
    private Routes() {
    }

    static void registerAll() {
        CoreRoutes.register();
        AccountRoutes.register();
        ChatRoutes.register();
        ContactsRoutes.register();
        AttendanceRoutes.register();
        AssetsMeetingColdChainRoutes.register();
        CrmCustomerRoutes.register();
        CrmLeadRoutes.register();
        CrmStatisticsRoutes.register();
    }
}
