// Part of the stand-in server: the routes of the crm-statistics part.
package stubserver;

final class CrmStatisticsRoutes {
    private CrmStatisticsRoutes() {
    }

    static void register() {
    }
}
