// Part of the stand-in server: the routes of the core part (file upload and the uploaded images).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CoreRoutes {
    /** The bytes of each uploaded file, by file id; the table "file" holds what else was posted. */
    private static final Map<String, byte[]> CONTENT = new ConcurrentHashMap<>();

    private CoreRoutes() {
    }

    static void register() {
        StubServer.route("/api/fileUpload.json", CoreRoutes::upload);
        StubServer.route("/api/upload/img/*", CoreRoutes::image);
    }

    /**
     * Stores the posted file and answers its id and where it can be read back: url relative to the
     * host, filePath absolute (on the host the upload was sent to).
     */
    static Object upload(StubServer.Req req) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (req.files.isEmpty()) {
            answer.put("errorCode", "1");
            answer.put("errorMessage", "没有上传文件");
            return answer;
        }
        String key = req.files.keySet().iterator().next();
        byte[] data = req.files.get(key);
        Map<String, Object> record = new LinkedHashMap<>(req.params);
        record.remove("id");
        record.put("fileName", req.fileNames.get(key));
        record.put("fileSize", String.valueOf(data.length));
        Map<String, Object> saved = Store.insert("file", record);
        String id = String.valueOf(saved.get("id"));
        CONTENT.put(id, data);
        String url = "/api/upload/img/" + id;
        answer.put("errorCode", "0");
        answer.put("fileId", id);
        answer.put("fileName", saved.get("fileName"));
        answer.put("fileSize", saved.get("fileSize"));
        answer.put("url", url);
        answer.put("filePath", "http://" + (req.host != null ? req.host : "127.0.0.1:" + StubServer.PORTS[0]) + url);
        return answer;
    }

    /** The bytes of an uploaded file: the path ends with its id. */
    static Object image(StubServer.Req req) {
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        byte[] data = Store.get("file", "id", id) != null ? CONTENT.get(id) : null;
        if (data == null) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", "1");
            answer.put("errorMessage", "文件不存在");
            return answer;
        }
        return data;
    }
}
