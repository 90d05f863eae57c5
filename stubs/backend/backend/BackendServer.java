/*
 * Stand-in for the app's backend server (Constant.BASE_URL), which cannot be had here. A small
 * HTTP server on 127.0.0.1:
 *   GET  server      the servers of stubs/backend/servers.json, encrypted as Cypher.decrypt reads
 *                    them: Base64 of AES/CBC/PKCS5Padding with the shared key and IV
 *   GET  flags/NAME  the placeholder flag images of stubs/backend/flags
 *   POST feedback    keeps the JSON body it gets and answers it back
 * Runs and tests start it and point Constant.BASE_URL at baseUrl().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    // The secret the app and its backend share.
    private static final String KEY = "x7Rq2LmVp9TzK4bN";
    private static final String IV = "Hs3eW8cYu1Dj6fGa";
    private static final Path DIR = Paths.get("stubs", "backend").toAbsolutePath();

    private final HttpServer server;
    private final List<String> feedback = new CopyOnWriteArrayList<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/server", this::servers);
        server.createContext("/flags/", this::flag);
        server.createContext("/feedback", this::feedback);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Each JSON body that POST feedback got, in order.
     */
    public List<String> feedback() {
        return feedback;
    }

    private void servers(HttpExchange exchange) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(Files.readAllBytes(DIR.resolve("servers.json")));
            reply(exchange, 200, "text/plain", Base64.getEncoder().encode(encrypted));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void flag(HttpExchange exchange) throws IOException {
        Path flags = DIR.resolve("flags");
        Path file = DIR.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (file.startsWith(flags) && Files.isRegularFile(file)) {
            reply(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void feedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        feedback.add(new String(body, StandardCharsets.UTF_8));
        reply(exchange, 200, "application/json", body);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
