// Part of the stand-in server: the routes of the crm-leads-opportunities part.
package stubserver;

final class CrmLeadRoutes {
    private CrmLeadRoutes() {
    }

    static void register() {
    }
}
