// Stand-in for the Pgyer crash-report SDK (com.pgyersdk.crash.PgyCrashManager): accepts the calls, reports nothing.
package com.pgyersdk.crash;

public class PgyCrashManager {
    public static void register() {
    }
}
