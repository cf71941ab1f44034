// Part of the stand-in server: the routes of the chat part.
package stubserver;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register() {
    }
}
