// Part of the stand-in server: the routes of the start-home part.
package stubserver;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register() {
    }
}
