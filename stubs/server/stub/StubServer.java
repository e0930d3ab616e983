// Stand-in for the app's PHP server, which can't be had here: a small HTTP server that answers
// every endpoint of JsonPlaceHolderApi from the data in stubs/server/data.json and from what is
// posted to it (registrations, OTPs, results and error reports live in memory).
// Run: java -cp <test classpath> stub.StubServer <port>; the app reaches it through the JVM
// proxy settings http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class StubServer {

    private static final String[] BASES = {"/sakshamkakshaweb/", "/api/"};
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data;
    private final JsonArray users;
    private final Map<String, Integer> otps = new HashMap<>();
    private final JsonArray results = new JsonArray();
    private final JsonArray reports = new JsonArray();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public StubServer(String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        users = data.getAsJsonArray("users");
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Server stand-in listening on port " + args[0]);
    }

    public static HttpServer start(int port) throws IOException {
        StubServer stub = new StubServer(System.getProperty("stub.data", "stubs/server/data.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = null;
        for (String base : BASES) {
            if (path.startsWith(base)) {
                endpoint = path.substring(base.length());
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = contentType.startsWith("multipart/") ? new HashMap<>() : parseForm(new String(body, StandardCharsets.UTF_8));
        Object answer = endpoint == null ? null : answer(endpoint, form, contentType, body);
        if (answer instanceof byte[]) {
            send(exchange, 200, "image/png", (byte[]) answer);
        } else if (answer != null) {
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String endpoint, Map<String, String> form, String contentType, byte[] body) throws IOException {
        switch (endpoint) {
            case "classmaster.php": return data.get("classes");
            case "subjectmaster.php": return data.get("subjects");
            case "bookmaster1.php": return data.get("books");
            case "chaptermaster1.php": return data.get("chapters");
            case "indexmaster.php": return data.get("index");
            case "sakshamindex.php": return data.get("saksham_index");
            case "extraactivities.php": return data.get("extracurricular");
            case "schooldetail.php": return data.get("schools");
            case "pingtest.php": return list(object("ping_flag", 1));
            case "bookmaster.php": return filter("books", r -> text(r, "book_code").equals(form.get("book_code")));
            case "chaptermaster.php": return filter("chapters", r -> text(r, "chapter_code").startsWith(form.get("book_code") + "Ch"));
            case "registerUser.php": return register(form);
            case "checkMobileno.php": return checkMobileNo(form.get("mobile_no"));
            case "otp.php":
                int otp = 1000 + random.nextInt(9000);
                otps.put(form.get("mobile_no"), otp);
                return list(object("otp", otp));
            case "saveresult.php": return saveResult(form);
            case "reporterror.php": return reportError(form);
            case "updateusermaster.php": return updateUser(form);
            case "updatecount.php": return updateCount(form);
            case "analysis/toppers.php": return toppers(form.get("last_updated"));
            case "setdifficulty.php": return setDifficulty(form.get("qid"));
            case "user_images/Api.php": return uploadPicture(contentType, body);
            case "grammarvideolink.php": return chapterLink(form.get("chapter_name"), "youtube_link", "grammar_youtube_link");
            case "grammardrivelink.php": return chapterLink(form.get("chapter_name"), "drive_link", "grammar_drive_link");
            default: break;
        }
        Predicate<JsonObject> questions = questionFilter(endpoint, form);
        if (questions != null) {
            JsonArray rows = filter("questions", questions);
            if (endpoint.equals("updatequestioncount.php")) {
                return list(object("count", rows.size()));
            }
            return endpoint.contains("count") || endpoint.equals("grammardataimages.php") ? list(object("count", imageCount(rows))) : rows;
        }
        if (endpoint.startsWith("images/") && usedImage(endpoint)) {
            return placeholder(endpoint);
        }
        if (endpoint.startsWith("user_images/")) {
            String mobile = endpoint.substring("user_images/".length()).replaceAll("\\..*", "");
            JsonObject user = user(mobile);
            if (user != null && user.has("profile_pic_link")) {
                return pictures.containsKey(mobile) ? pictures.get(mobile) : placeholder(endpoint);
            }
        }
        return null;
    }

    /** The questions an endpoint lists or counts, or null when it is not a question endpoint. */
    private Predicate<JsonObject> questionFilter(String endpoint, Map<String, String> form) {
        String chapter = form.get("chapter_code");
        String classAndSubject = form.get("class_code") + "/" + form.get("subject_code");
        switch (endpoint) {
            case "questionmasteronline.php":
            case "countimages.php":
                return q -> text(q, "chapter_code").equals(chapter);
            case "questionmasterdownload.php":
            case "countimages1.php":
                return q -> (text(q, "class_code") + "/" + text(q, "subject_code")).equals(classAndSubject);
            case "grammardata.php":
            case "grammardataimages.php":
                return q -> chapterNamed(form.get("chapter_name"), text(q, "chapter_code"));
            case "sakshamquestionmaster.php":
            case "sakshamcountimages.php":
                return q -> filter("saksham_index", s -> (text(s, "class_code") + "/" + text(s, "subject_code")).equals(classAndSubject)
                        && text(s, "chapter_code").equals(text(q, "chapter_code"))).size() > 0;
            case "updatequestioncount.php":
            case "questionmasterupdate.php":
            case "countimagesupdate.php":
                String since = form.get("last_updated");
                return q -> text(q, "chapter_code").equals(chapter)
                        && text(q, "last_updated").substring(0, 10).replace("-", "").compareTo(since) > 0;
            default:
                return null;
        }
    }

    private JsonArray register(Map<String, String> form) {
        if (user(form.get("mobile_no")) != null) {
            return list(object("flag", "FALSE"));
        }
        JsonObject user = new JsonObject();
        for (String field : new String[]{"first_name", "last_name", "mobile_no", "user_type"}) {
            user.addProperty(field, form.get(field));
        }
        user.addProperty("last_updated", TIME.format(new Date()));
        users.add(user);
        return list(object("flag", "TRUE"));
    }

    private JsonArray checkMobileNo(String mobile) {
        JsonObject user = user(mobile);
        if (user == null) {
            return list(object("flag", "FALSE"));
        }
        JsonObject status = user.deepCopy();
        status.addProperty("flag", "TRUE");
        status.remove("mobile_no");
        return list(status);
    }

    private JsonArray saveResult(Map<String, String> form) {
        boolean stored = user(form.get("mobile_no")) != null;
        if (stored) {
            JsonObject result = new JsonObject();
            form.forEach(result::addProperty);
            result.addProperty("saved", TIME.format(new Date()));
            results.add(result);
        }
        return list(object("flag", stored));
    }

    private JsonArray reportError(Map<String, String> form) {
        boolean known = filter("questions", q -> text(q, "question_id").equals(form.get("qid"))).size() > 0;
        if (known) {
            JsonObject report = new JsonObject();
            form.forEach(report::addProperty);
            reports.add(report);
        }
        return list(object("flag", known ? "TRUE" : "FALSE"));
    }

    private JsonArray updateUser(Map<String, String> form) {
        JsonObject user = user(form.get("mobile_no"));
        if (user != null) {
            form.forEach(user::addProperty);
            user.addProperty("last_updated", TIME.format(new Date()));
        }
        return list(object("flag", user != null));
    }

    private JsonArray updateCount(Map<String, String> form) {
        String[][] tables = {{"subject", "subjects"}, {"book", "books"}, {"chapter", "chapters"}, {"index", "index"},
                {"saksham_index", "saksham_index"}, {"extracurricular", "extracurricular"}};
        JsonObject flags = new JsonObject();
        for (String[] table : tables) {
            boolean same = String.valueOf(data.getAsJsonArray(table[1]).size()).equals(form.get(table[0] + "_count"));
            flags.addProperty(table[0] + "_count_flag", same ? 0 : 1);
        }
        return list(flags);
    }

    /** Users with results, ranked per class by their total of correct answers. */
    private JsonArray toppers(String since) {
        JsonArray toppers = new JsonArray();
        String newest = "";
        for (JsonElement r : results) {
            newest = text((JsonObject) r, "saved").compareTo(newest) > 0 ? text((JsonObject) r, "saved") : newest;
        }
        if (newest.isEmpty() || newest.substring(0, 10).replace("-", "").compareTo(since) < 0) {
            return toppers;
        }
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement u : users) {
            JsonObject user = (JsonObject) u;
            int score = 0;
            boolean any = false;
            for (JsonElement r : results) {
                if (text((JsonObject) r, "mobile_no").equals(text(user, "mobile_no"))) {
                    score += Integer.parseInt(text((JsonObject) r, "correct_answer_count"));
                    any = true;
                }
            }
            if (any) {
                JsonObject topper = new JsonObject();
                topper.addProperty("first_name", text(user, "first_name"));
                topper.addProperty("last_name", text(user, "last_name"));
                topper.addProperty("father_name", text(user, "father_name"));
                topper.addProperty("school", text(user, "school_name"));
                topper.addProperty("s_class", text(user, "s_class"));
                topper.addProperty("score", String.valueOf(score));
                topper.addProperty("last_updated", newest);
                ranked.add(topper);
            }
        }
        ranked.sort((a, b) -> !text(a, "s_class").equals(text(b, "s_class")) ? text(a, "s_class").compareTo(text(b, "s_class"))
                : Integer.parseInt(text(b, "score")) - Integer.parseInt(text(a, "score")));
        ranked.forEach(toppers::add);
        return toppers;
    }

    private JsonArray setDifficulty(String qid) {
        JsonArray count = new JsonArray();
        for (JsonElement q : filter("questions", r -> text(r, "question_id").equals(qid))) {
            int level = ((JsonObject) q).get("difficulty_level").getAsInt() + 1;
            ((JsonObject) q).addProperty("difficulty_level", level);
            count.add(object("count", level));
        }
        return count;
    }

    /** Takes the multipart parts "mobile_no" and "image" and keeps the image as that user's picture. */
    private JsonObject uploadPicture(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : raw.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.contains("name=\"")) {
                String name = part.substring(part.indexOf("name=\"") + 6).replaceAll("\".*", "").replaceAll("(?s)\r?\n.*", "");
                parts.put(name, part.substring(split + 4, part.length() - 2));
            }
        }
        JsonObject user = user(parts.get("mobile_no"));
        JsonObject response = new JsonObject();
        response.addProperty("error", user == null || !parts.containsKey("image"));
        if (user != null && parts.containsKey("image")) {
            pictures.put(parts.get("mobile_no"), parts.get("image").getBytes(StandardCharsets.ISO_8859_1));
            user.addProperty("profile_pic_link", "http://203.0.113.10/sakshamkakshaweb/user_images/" + parts.get("mobile_no") + ".png");
        }
        response.addProperty("message", user == null ? "Unknown mobile number" : "Picture stored");
        return response;
    }

    private JsonArray chapterLink(String chapterName, String field, String answerField) {
        for (JsonElement c : filter("chapters", r -> chapterName != null
                && (chapterName.equalsIgnoreCase(text(r, "chapter_name")) || chapterName.equalsIgnoreCase(text(r, "chapter_name_h"))))) {
            if (((JsonObject) c).has(field)) {
                return list(object(answerField, text((JsonObject) c, field)));
            }
        }
        return new JsonArray();
    }

    private boolean chapterNamed(String name, String chapterCode) {
        return filter("chapters", c -> text(c, "chapter_code").equals(chapterCode)
                && (text(c, "chapter_name").equalsIgnoreCase(name) || text(c, "chapter_name_h").equalsIgnoreCase(name))).size() > 0;
    }

    private static int imageCount(JsonArray questions) {
        int count = 0;
        for (JsonElement q : questions) {
            String type = text((JsonObject) q, "question_type");
            count += type.equals("3") ? 4 : type.equals("2") ? 1 : 0;
        }
        return count;
    }

    private boolean usedImage(String endpoint) {
        return data.get("questions").toString().contains("/" + endpoint + "\"");
    }

    /** A plain square whose colour follows the file name, so that each image looks different. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject user(String mobile) {
        for (JsonElement u : users) {
            if (text((JsonObject) u, "mobile_no").equals(mobile)) {
                return (JsonObject) u;
            }
        }
        return null;
    }

    private JsonArray filter(String table, Predicate<JsonObject> keep) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (keep.test((JsonObject) row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject object(String field, Object value) {
        JsonObject object = new JsonObject();
        object.add(field, new Gson().toJsonTree(value));
        return object;
    }

    private static JsonArray list(JsonObject row) {
        JsonArray array = new JsonArray();
        array.add(row);
        return array;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", Objects.requireNonNull(type));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
