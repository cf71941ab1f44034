// Part of the stand-in server: the routes of the attendance part.
package stubserver;

final class AttendanceRoutes {
    private AttendanceRoutes() {
    }

    static void register() {
    }
}
