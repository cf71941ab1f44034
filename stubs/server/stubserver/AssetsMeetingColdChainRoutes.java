// Part of the stand-in server: the routes of the assets-meeting-coldchain part.
package stubserver;

final class AssetsMeetingColdChainRoutes {
    private AssetsMeetingColdChainRoutes() {
    }

    static void register() {
    }
}
