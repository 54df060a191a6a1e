/*
 * Stand-in for the image search API that network/WallStudioServices.kt calls (GET /api/), which
 * can't be reached here. It filters stubs/imageapi/photos.csv by category, editors_choice and
 * image_type, orders it (latest: newest first; popular, the default: most liked first), and answers
 * 20 hits a page as {total, totalHits, hits}. A missing key or a page past the last answers 400.
 * The hits' image URLs point back at this server, which serves stubs/imageapi/images/.
 *
 * Run from the project's root:  java stubs/test/com/ralvinor/wallstudio/stubs/ImageApiStandIn.java [port]
 * Tests start it in-process on a free port with start(0).
 */
package com.ralvinor.wallstudio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageApiStandIn {
    static final int PAGE_SIZE = 20;

    private final Path dataDir;
    private final List<Map<String, String>> photos = new ArrayList<>();

    private ImageApiStandIn(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        String[] columns = null;
        for (String line : Files.readAllLines(dataDir.resolve("photos.csv"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split(",");
            if (columns == null) {
                columns = values;
                continue;
            }
            Map<String, String> photo = new HashMap<>();
            for (int i = 0; i < columns.length; i++) {
                photo.put(columns[i], values[i]);
            }
            photos.add(photo);
        }
    }

    /** Starts the stand-in on loopback; port 0 takes a free one. Gives the server, to read its port. */
    public static HttpServer start(Path dataDir, int port) throws IOException {
        ImageApiStandIn api = new ImageApiStandIn(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", api::search);
        server.createContext("/images/", api::image);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get("stubs", "imageapi"), args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Image API stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            send(exchange, 400, "text/plain", "[ERROR 400] \"key\" is required.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> photo : photos) {
            if (matches(photo, "category", query.get("category"))
                    && ("true".equals(query.get("editors_choice")) ? "true".equals(photo.get("editors_choice")) : true)
                    && matches(photo, "image_type", query.get("image_type"))) {
                found.add(photo);
            }
        }
        found.sort("latest".equals(query.get("order"))
                ? Comparator.comparing((Map<String, String> photo) -> Long.parseLong(photo.get("id"))).reversed()
                : Comparator.comparing((Map<String, String> photo) -> Long.parseLong(photo.get("likes"))).reversed());
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        int lastPage = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (page < 1 || page > lastPage) {
            send(exchange, 400, "text/plain", "[ERROR 400] \"page\" is out of valid range.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        StringBuilder json = new StringBuilder("{\"total\":").append(found.size())
                .append(",\"totalHits\":").append(found.size()).append(",\"hits\":[");
        List<Map<String, String>> hits = found.subList((page - 1) * PAGE_SIZE, Math.min(found.size(), page * PAGE_SIZE));
        for (int i = 0; i < hits.size(); i++) {
            Map<String, String> photo = hits.get(i);
            String image = images + photo.get("image");
            // Every URL field, userImageURL included, points at the same file. So the large,
            // web-format and preview sizes and the uploader's picture are all the one full-size
            // image named in the row's image column.
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\":").append(photo.get("id"))
                    .append(",\"largeImageURL\":\"").append(image)
                    .append("\",\"webformatURL\":\"").append(image)
                    .append("\",\"previewURL\":\"").append(image)
                    .append("\",\"user\":\"").append(photo.get("user"))
                    .append("\",\"user_id\":").append(photo.get("user_id"))
                    .append(",\"userImageURL\":\"").append(image)
                    .append("\",\"likes\":").append(photo.get("likes"))
                    .append(",\"views\":").append(photo.get("views"))
                    .append(",\"downloads\":").append(photo.get("downloads"))
                    .append('}');
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(Map<String, String> photo, String column, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(photo.get(column));
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = dataDir.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            // The type is always image/png, whatever format the file really has, because it is
            // fixed here rather than taken from the file or its name.
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
