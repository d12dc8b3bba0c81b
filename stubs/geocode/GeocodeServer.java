/*
 * Stand-in for Google's geocoding web service, which these machines cannot reach. It answers
 * GET /maps/api/geocode/json?...&address=TEXT with the JSON shape that service gives (status,
 * results[].formatted_address, results[].geometry.location.lat and lng), looking the address up in
 * places.csv: a place matches when its name holds every word of the query, case aside. No match
 * gives status ZERO_RESULTS and no results.
 *
 * Run from the project folder: java stubs/geocode/GeocodeServer.java PORT [PLACES_FILE]
 * (port 0 takes a free one; the port is printed on the first line).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeServer {

    public static void main(String[] args) throws IOException {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/geocode/places.csv"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                places.add(line.split(","));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/maps/api/geocode/json", exchange -> answer(exchange, places));
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, List<String[]> places) throws IOException {
        String address = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("address=")) {
                address = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
        }
        String[] words = address.toLowerCase(Locale.ROOT).trim().split("\\s+");

        StringBuilder results = new StringBuilder();
        for (String[] place : places) {
            String name = place[0].toLowerCase(Locale.ROOT);
            boolean match = !address.isBlank();
            for (String word : words) {
                match &= name.contains(word);
            }
            if (match) {
                results.append(results.length() > 0 ? "," : "")
                        .append("{\"formatted_address\":\"").append(place[0])
                        .append("\",\"geometry\":{\"location\":{\"lat\":").append(place[1])
                        .append(",\"lng\":").append(place[2]).append("}}}");
            }
        }
        String body = "{\"status\":\"" + (results.length() > 0 ? "OK" : "ZERO_RESULTS")
                + "\",\"results\":[" + results + "]}";

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
