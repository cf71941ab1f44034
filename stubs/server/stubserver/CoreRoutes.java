// Part of the stand-in server: the routes of the core part.
package stubserver;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register() {
    }
}
