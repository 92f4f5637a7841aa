/*
 * Stand-in for the app's news server: serves a folder's JSON on loopback. /article?contentid=N answers
 * article/N.json, /comments?topicid=T comments/T.json, /cy/comments?topicid=T cy/comments/T.json; else 404.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class NewsServer {

    /** Starts serving folder on the given loopback port (0: any free one). */
    public static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : new String[]{"article", "comments", "cy/comments"}) {
            server.createContext("/" + path, exchange -> answer(exchange, folder.resolve(path)));
        }
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path dir) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        Path file = query.matches("(contentid|topicid)=\\d+") ? dir.resolve(query.split("=")[1] + ".json") : null;
        if (file != null && Files.isRegularFile(file)) {
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
