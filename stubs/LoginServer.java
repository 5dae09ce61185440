/*
 * Stand-in for the app's API server, which can't be had here: it answers only
 * POST /api/Drivers/LoginDriver with the form user=&pwd=&DeviceId=, the call that LoginFragment
 * makes, from a drivers file with one driver a line: nit;password;name. It prints each request line.
 * Start: java stubs/LoginServer.java [port] [drivers file]  (defaults: 8090, stubs/drivers.csv)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every login on localhost with status 200 and JSON: a matching nit and password gives
 * that driver's nit and name, a known nit with another password gives both null, and an unknown
 * nit gives Nit "NoRegister"; the first line with that nit decides.
 */
public class LoginServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        List<String> drivers = Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/drivers.csv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/Drivers/LoginDriver", exchange -> login(exchange, drivers));
        server.start();
        System.out.println("LoginServer listening on http://localhost:" + port + "/api/");
    }

    static void login(HttpExchange exchange, List<String> drivers) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String user = form.getOrDefault("user", "");
        String answer = "{\"Nit\": \"NoRegister\", \"Nam\": null}";
        for (String line : drivers) {
            String[] driver = line.split(";", 3);
            if (driver.length == 3 && driver[0].equals(user)) {
                answer = driver[1].equals(form.get("pwd"))
                        ? "{\"Nit\": " + quote(driver[0]) + ", \"Nam\": " + quote(driver[2]) + "}"
                        : "{\"Nit\": null, \"Nam\": null}";
                break;
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
