/*
 * Checks HTMLContentLoader's text helpers against a local HTTP server on the loopback address and
 * against files in a temporary folder, covering both results and failures.
 */
package com.jaltenia.game.card;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLContentLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsServerAndFileContent() throws Throwable {
        byte[] body = "<version>1.2</version><servers>a.test:1|b.test:2</servers>".getBytes(UTF_8);
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/info", exchange -> {
            // Sending the exact body length as the content length lets the client read to the end
            // without waiting.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String info;
        try {
            info = HTMLContentLoader.getServerInformation(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/info");
        } finally {
            // Stopping in finally frees the port even when the request throws.
            server.stop(0);
        }
        assertEquals(new String(body, UTF_8), info);
        assertEquals("1.2", HTMLContentLoader.getTagValue(info, "version"));
        // "|" is special in a regular expression, so it is escaped; "a.test:1|b.test:2" splits
        // into two entries.
        assertArrayEquals(new String[] {"a.test:1", "b.test:2"},
                HTMLContentLoader.getComponentFromString(HTMLContentLoader.getTagValue(info, "servers"), "\\|"));

        File page = folder.newFile("page.html");
        // The non-ASCII text checks that the file is read as UTF-8.
        Files.write(page.toPath(), "<p>Chào</p>".getBytes(UTF_8));
        assertEquals("<p>Chào</p>", HTMLContentLoader.getHtmlContent(page.getPath()));
    }

    @Test
    public void errorPaths() throws Throwable {
        int closedPort;
        // The port is bound and then closed, so a connection to it is expected to be refused, and
        // getServerInformation returns null.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertNull(HTMLContentLoader.getServerInformation("http://127.0.0.1:" + closedPort + "/info"));
        // The text has no servers tag, so the result is null rather than an empty string.
        assertNull(HTMLContentLoader.getTagValue("<version>1.2</version>", "servers"));
        assertThrows(NoSuchFileException.class,
                () -> HTMLContentLoader.getHtmlContent(new File(folder.getRoot(), "missing.html").getPath()));
    }
}
