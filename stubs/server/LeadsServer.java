/*
 * Stand-in for the app's back end (the real server can't be had here). JDK only; run it from the
 * project's root with: java stubs/server/LeadsServer.java [port]   (port 8080 by default)
 *
 *   POST auth         -> {"sessionToken": "..."}, a fresh random token each time
 *   GET  events       -> events.json beside this file      } 401 without
 *   GET  dealerships  -> dealerships.json beside this file } "Authorization: Bearer <token>"
 *   POST leads        -> parses the JSON array of leads,   } of a token issued here
 *                        keeps it and prints the batch
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LeadsServer {

    private static final Path DATA = Paths.get("stubs", "server");

    private final SecureRandom random = new SecureRandom();

    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());

    private final List<Object> leads = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LeadsServer leadsServer = new LeadsServer();
        server.createContext("/", exchange -> {
            try {
                leadsServer.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "{\"error\":\"" + e + "\"}");
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Leads back end listening on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        if (route.equals("POST /auth")) {
            byte[] bytes = new byte[24];
            random.nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) {
                token.append(String.format("%02x", b));
            }
            tokens.add(token.toString());
            send(exchange, 200, "{\"sessionToken\":\"" + token + "\"}");
            return;
        }
        if (!route.equals("GET /events") && !route.equals("GET /dealerships") && !route.equals("POST /leads")) {
            send(exchange, 404, "{\"error\":\"no route " + route + "\"}");
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring("Bearer ".length()))) {
            send(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        if (route.startsWith("GET /")) {
            // events.json or dealerships.json, the only GET routes left.
            Path file = DATA.resolve(route.substring("GET /".length()) + ".json");
            send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } else {
            Object batch;
            try {
                batch = new Json(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).parse();
            } catch (IllegalArgumentException e) {
                send(exchange, 400, "{\"error\":\"bad JSON\"}");
                return;
            }
            if (!(batch instanceof List) || !((List<?>) batch).stream().allMatch(lead -> lead instanceof Map)) {
                send(exchange, 400, "{\"error\":\"expected an array of leads\"}");
                return;
            }
            leads.addAll((List<?>) batch);
            System.out.println("Received " + ((List<?>) batch).size() + " lead(s), " + leads.size() + " in all: "
                    + Json.write(batch));
            exchange.sendResponseHeaders(201, -1);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A small JSON reader and writer: objects become maps, arrays lists, numbers doubles.
     */
    static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object parse() {
            Object value = value();
            skipSpace();
            if (at != text.length()) {
                throw new IllegalArgumentException("text after the value at " + at);
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (at >= text.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                if (!consume('}')) {
                    do {
                        skipSpace();
                        String key = string();
                        expect(':');
                        map.put(key, value());
                    } while (consume(','));
                    expect('}');
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                if (!consume(']')) {
                    do {
                        list.add(value());
                    } while (consume(','));
                    expect(']');
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            // Unlike JSON's grammar, which allows no leading plus sign, no leading zeros and no
            // bare trailing point, any run of these characters that Double.valueOf accepts is
            // taken, so +1, 01 and 1. all parse.
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            try {
                return Double.valueOf(text.substring(start, at));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad value at " + start);
            }
        }

        private String string() {
            if (at >= text.length() || text.charAt(at) != '"') {
                throw new IllegalArgumentException("expected a string at " + at);
            }
            StringBuilder out = new StringBuilder();
            for (at++; at < text.length(); at++) {
                char c = text.charAt(at);
                if (c == '"') {
                    at++;
                    return out.toString();
                }
                if (c == '\\') {
                    c = text.charAt(++at);
                    if (c == 'u') {
                        out.append((char) Integer.parseInt(text.substring(at + 1, at + 5), 16));
                        at += 4;
                    } else {
                        int escape = "bfnrt".indexOf(c);
                        // Any other escaped character stands for itself, so \/ gives / as JSON
                        // says, but escapes that JSON rejects, such as \x, are accepted here as
                        // the bare character.
                        out.append(escape >= 0 ? "\b\f\n\r\t".charAt(escape) : c);
                    }
                } else {
                    out.append(c);
                }
            }
            throw new IllegalArgumentException("unterminated string");
        }

        private void skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        private boolean consume(char c) {
            skipSpace();
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) {
                throw new IllegalArgumentException("expected '" + c + "' at " + at);
            }
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(out.length() > 1 ? "," : "").append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    out.append(out.length() > 1 ? "," : "").append(write(item));
                }
                return out.append(']').toString();
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return out.append('"').toString();
            }
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return String.valueOf(value);
        }
    }
}
