// Part of the stand-in server: the routes of the contacts-organ part.
package stubserver;

final class ContactsRoutes {
    private ContactsRoutes() {
    }

    static void register() {
    }
}
