// Part of the stand-in server: the tables that every part's routes keep in memory. A record is a map of
// what the app posted, with an "id" and a "createTime" (yyyy-MM-dd HH:mm:ss) added when it is inserted.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Store {
    private static final Map<String, List<Map<String, Object>>> TABLES = new LinkedHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    private Store() {
    }

    public static synchronized List<Map<String, Object>> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public static String newId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static synchronized Map<String, Object> insert(String table, Map<String, ?> values) {
        Map<String, Object> rec = new LinkedHashMap<>(values);
        rec.putIfAbsent("id", newId());
        rec.putIfAbsent("createTime", now());
        table(table).add(rec);
        return rec;
    }

    public static synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public static synchronized Map<String, Object> get(String table, String key, Object value) {
        for (Map<String, Object> r : table(table)) {
            if (value != null && String.valueOf(value).equals(String.valueOf(r.get(key)))) {
                return r;
            }
        }
        return null;
    }

    public static synchronized boolean remove(String table, String key, Object value) {
        return table(table).removeIf(r -> String.valueOf(value).equals(String.valueOf(r.get(key))));
    }

    static synchronized void clear() {
        TABLES.clear();
    }
}
