// Stand-in for the photo service (Flickr's REST API and its picture hosting), which can't be had
// here: a small server on this machine that serves the pictures of a folder, one sub-folder a group,
// by the requests the app makes: flickr.groups.pools.getPhotos (group_id, page) and
// flickr.photos.getSizes (photo_id), format json, nojsoncallback 1, under /services/rest; and each
// picture at /farm<farm>/<server>/<id>_<secret>.jpg, the address image_url forms.
// Start: java -cp target/classes photoservice.PhotoService <folder> <port>
package photoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PhotoService {
    /**
     * Fixed page size: any per_page argument is ignored, whereas Flickr defaults to 100 photos a
     * page.
     */
    public static final int PER_PAGE = 20;

    private final Map<String, List<String>> groups = new HashMap<>();
    private final List<File> photos = new ArrayList<>();
    private final HttpServer server;

    /** Reads the folder's groups and pictures, then serves them on the loopback address at port. */
    public PhotoService(File folder, int port) throws IOException {
        File[] dirs = folder.listFiles(File::isDirectory);
        if (dirs == null) {
            throw new IOException("not a folder: " + folder);
        }
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File[] files = dir.listFiles((d, name) -> name.matches("(?i).*\\.(jpe?g|png)"));
            Arrays.sort(files);
            List<String> ids = new ArrayList<>();
            for (File file : files) {
                photos.add(file);
                ids.add(String.valueOf(photos.size()));
            }
            groups.put(dir.getName(), ids);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/services/rest", this::rest);
        server.createContext("/", this::picture);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String secret(File file) {
        return String.format("%08x", file.getName().hashCode());
    }

    private File photo(String id) {
        try {
            return photos.get(Integer.parseInt(id) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void rest(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        // No api_key is read or checked, unlike Flickr, which rejects calls without a valid key.
        String method = String.valueOf(query.get("method"));
        String json;
        if (method.equals("flickr.groups.pools.getPhotos")) {
            json = groupPhotos(query.get("group_id"), query.getOrDefault("page", "1"));
        } else if (method.equals("flickr.photos.getSizes")) {
            json = sizes(query.get("photo_id"), "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } else {
            json = fail(112, "Method \"" + method.replace("\"", "") + "\" not found");
        }
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private String groupPhotos(String groupId, String pageParam) {
        List<String> ids = groups.get(groupId);
        if (ids == null) {
            return fail(1, "Group not found");
        }
        int page = Math.max(1, Integer.parseInt(pageParam));
        int pages = Math.max(1, (ids.size() + PER_PAGE - 1) / PER_PAGE);
        StringBuilder list = new StringBuilder();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(ids.size(), page * PER_PAGE); i++) {
            String id = ids.get(i);
            // Each photo carries only id, secret, server and farm, whereas Flickr also lists
            // owner, title and visibility flags.
            list.append(list.length() == 0 ? "" : ",")
                    .append("{\"id\":\"").append(id).append("\",\"secret\":\"").append(secret(photo(id)))
                    .append("\",\"server\":\"1\",\"farm\":1}");
        }
        return "{\"photos\":{\"page\":" + page + ",\"pages\":" + pages + ",\"perpage\":" + PER_PAGE
                + ",\"total\":" + ids.size() + ",\"photo\":[" + list + "]},\"stat\":\"ok\"}";
    }

    private String sizes(String photoId, String host) throws IOException {
        File file = photo(photoId);
        if (file == null) {
            return fail(1, "Photo not found");
        }
        BufferedImage image = ImageIO.read(file);
        String source = host + "/farm1/1/" + photoId + "_" + secret(file) + ".jpg";
        // Only an Original size is listed, and its url repeats the image source, whereas Flickr
        // lists several sizes and gives url as that size's page on its site.
        return "{\"sizes\":{\"canblog\":0,\"canprint\":0,\"candownload\":1,\"size\":[{\"label\":\"Original\",\"width\":\""
                + image.getWidth() + "\",\"height\":\"" + image.getHeight() + "\",\"source\":\"" + source
                + "\",\"url\":\"" + source + "\",\"media\":\"photo\"}]},\"stat\":\"ok\"}";
    }

    private static String fail(int code, String message) {
        return "{\"stat\":\"fail\",\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

    /** /farm<farm>/<server>/<id>_<secret>.jpg */
    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "");
        String[] parts = name.replaceAll("\\.jpg$", "").split("_");
        File file = parts.length == 2 ? photo(parts[0]) : null;
        if (file == null || !secret(file).equals(parts[1])) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg",
                    Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new PhotoService(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("photo service stand-in on 127.0.0.1:" + args[1] + ", serving " + args[0]);
    }
}
