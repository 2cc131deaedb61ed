package logserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the log server that LogUpload posts to, on the JDK's HTTP server and this machine's
 * loopback address. Each upload to /upload is kept in the folder as N.zip, with its query (user id
 * and mode) as N.txt, and answered 200.
 * Run: java -cp target/classes logserver.LogServer PORT FOLDER
 */
public class LogServer {
    public static HttpServer start(int port, File folder) throws IOException {
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upload", exchange -> {
            String name = String.valueOf(System.nanoTime());
            try (InputStream body = exchange.getRequestBody()) {
                Files.copy(body, new File(folder, name + ".zip").toPath());
            }
            String query = String.valueOf(exchange.getRequestURI().getRawQuery());
            Files.write(new File(folder, name + ".txt").toPath(), query.getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
