// Stand-in for the content server that the setting config_server_host names (theme, wallpaper
// and video stores, search cards, feedback, emoji packs, notices, control config). It serves the
// files under stubs/server/www on ports 80, 8000, 8002 and 8080, writing the asking host for
// {host} in text files, looks up the country's (or the package's) file where the code sends one,
// and stores what is posted (feedback, the support desk's replies, search words) under the store
// folder. Start: java -cp target/classes stubs.server.ContentServer [www] [store]
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes every request on all four ports through handle. The timestamp, search, feedback, answer
 * and reply paths are answered in code. Any other path becomes a file under www: it is refused
 * with 403 if its canonical path leaves www, built as a zip from the folder of the same name when
 * only that folder exists, and otherwise answered with 404. Posted lines go to tab-separated files
 * in the store folder, which reply.php reads back as a JSON array of that uid's entries newer than
 * the given time. A RuntimeException becomes a 500 carrying its text.
 */
public class ContentServer implements HttpHandler {
    public static final int[] PORTS = {80, 8000, 8002, 8080};
    private static final String FEEDBACK = "/web_feedback_wallpaper/feedback/";

    private final File www;
    private final File store;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    public ContentServer(File www, File store) {
        this.www = www;
        this.store = store;
    }

    public static void main(String[] args) throws IOException {
        File www = new File(args.length > 0 ? args[0] : "stubs/server/www");
        File store = new File(args.length > 1 ? args[1] : "target/server-store");
        new ContentServer(www, store).start("127.0.0.1");
        System.out.println("Content server on 127.0.0.1, ports 80 8000 8002 8080, files " + www);
    }

    /** The project's files and a store folder of its own, as the tests start it. */
    public static ContentServer startDefault() throws IOException {
        File store = Files.createTempDirectory("server-store").toFile();
        ContentServer server = new ContentServer(new File("stubs/server/www"), store);
        server.start("127.0.0.1");
        return server;
    }

    public void start(String host) throws IOException {
        store.mkdirs();
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
            server.createContext("/", this);
            server.start();
            servers.add(server);
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    public File getStore() {
        return store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            System.out.println("content server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", "");
            if (path.equals("/api/get_server_timestamp.php")) {
                send(exchange, 200, ("{\"server_date\":" + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/search/str.php")) {
                append("search.txt", query.get("search_key") + "\t" + query.get("gaid") + "\t" + query.get("time"));
                send(exchange, 200, "success".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(FEEDBACK + "insertdb_back.php")) {
                append("feedback.txt", body.replace('\n', ' '));
                send(exchange, 200, "success".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(FEEDBACK + "answer.php")) {
                // the support desk's side: a reply to one uid, form fields uid and content
                Map<String, String> f = form(body);
                append("replies.txt", f.get("uid") + "\t" + System.currentTimeMillis() + "\t" + f.get("content"));
                send(exchange, 200, "success".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(FEEDBACK + "reply.php")) {
                send(exchange, 200, replies(field(body, "uid"), field(body, "time")).getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(exchange, lookup(path, query), host);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file that answers the path: the country's or package's file where a lookup is asked. */
    private File lookup(String path, Map<String, String> query) {
        String key = query.containsKey("country") ? query.get("country") : query.get("pkgname");
        if (path.endsWith(".php") && key != null) {
            File dir = new File(www, path.substring(1, path.length() - 4));
            File file = new File(dir, key.toLowerCase() + ".txt");
            return file.isFile() ? file : new File(dir, "default.txt");
        }
        return new File(www, path.substring(1));
    }

    private void serveFile(HttpExchange exchange, File file, String host) throws IOException {
        File dir = new File(file.getPath().replaceAll("\\.zip$", ""));
        if (!file.getCanonicalPath().startsWith(www.getCanonicalPath())) {
            send(exchange, 403, new byte[0]);
        } else if (file.isFile()) {
            send(exchange, 200, read(file, host));
        } else if (file.getName().endsWith(".zip") && dir.isDirectory()) {
            send(exchange, 200, zip(dir, host));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** A zip of a folder's files, asked as the folder's name with .zip. */
    private static byte[] zip(File dir, String host) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        for (File f : dir.listFiles()) {
            out.putNextEntry(new ZipEntry(f.getName()));
            out.write(read(f, host));
            out.closeEntry();
        }
        out.close();
        return bytes.toByteArray();
    }

    /** A file's bytes, with the asking host for {host} in a text file. */
    private static byte[] read(File file, String host) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        if (file.getName().matches(".*\\.(txt|php|html|json)")) {
            data = new String(data, StandardCharsets.UTF_8).replace("{host}", host).getBytes(StandardCharsets.UTF_8);
        }
        return data;
    }

    /** The replies stored for a uid after a time (ms), as the chat reads them. */
    private String replies(String uid, String time) throws IOException {
        long after = time == null || time.isEmpty() ? 0 : Long.parseLong(time);
        StringBuilder sb = new StringBuilder("[");
        File file = new File(store, "replies.txt");
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 3);
                if (parts.length == 3 && parts[0].equals(uid) && Long.parseLong(parts[1]) > after) {
                    sb.append(sb.length() > 1 ? "," : "").append("{\"content\":\"")
                            .append(parts[2].replace("\\", "\\\\").replace("\"", "\\\""))
                            .append("\",\"source\":\"1\",\"time\":\"").append(parts[1]).append("\"}");
                }
            }
        }
        return sb.append("]").toString();
    }

    private void append(String name, String line) throws IOException {
        Files.write(new File(store, name).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** One field of a flat JSON object, as text. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : null;
    }

    static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
