// Stand-in for the SDK server (not rebuilt): answers every request (the request paths are random
// tokens) with the channel's ID-card switch read from stubs/switch.json.
package com.wx.sdk.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SdkServer {

    public static HttpServer start(URI address) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/switch.json"));
            System.out.println("[SDK server] " + exchange.getRequestURI() + " -> " + new String(body).trim());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
