/*
 * Runs HttpRequest.request against a local HTTP server that is started once for the class. The
 * server has an /echo handler, which answers with what it received, and a /moved handler, which
 * redirects to /echo. Each test checks entries of the Hashtable the request returns: respCode,
 * contType and data. The emulator is started before the server, and base is only known once the
 * server has picked its port.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpRequestTest
{
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception
    {
        Emulator.start();
        // Port 0 lets the system choose a free port, so base has to be read from the bound address
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // The reply is the method, query, X-Test header and body joined by single spaces. A
            // missing query or header prints as null, and an empty body leaves a trailing space.
            String text = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                + exchange.getRequestHeaders().getFirst("X-Test") + " " + new String(read(exchange.getRequestBody()), "UTF-8");
            reply(exchange, 200, text);
        });
        server.createContext("/moved", exchange -> {
            // base is read when a request arrives, and startServer has set it by then.
            exchange.getResponseHeaders().add("Location", base + "/echo?from=moved");
            reply(exchange, 302, "");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndHeaders() throws Exception
    {
        Hashtable headers = new Hashtable();
        headers.put("X-Test", "h");
        // The method is passed in lower case, and the echoed GET shows it goes out in upper case.
        // The parameters arrive as the URL query, with an empty body.
        Hashtable result = HttpRequest.request(new HttpRequest(base + "/echo", "get", "a=1&b=2", headers), false, null);
        assertEquals(new Integer(200), result.get("respCode"));
        assertEquals("text/plain", result.get("contType"));
        assertArrayEquals("GET a=1&b=2 h ".getBytes("UTF-8"), (byte[])result.get("data"));
    }

    @Test
    public void postSendsBody() throws Exception
    {
        // With POST the parameters arrive as the body and the query is null. Null headers mean no
        // X-Test is sent.
        Hashtable result = HttpRequest.request(new HttpRequest(base + "/echo", "POST", "k=v", null), false, "");
        assertEquals("POST null null k=v", new String((byte[])result.get("data"), "UTF-8"));
    }

    @Test
    public void followsRedirect() throws Exception
    {
        // The cast selects the constructor that takes a byte array. The 302 is followed to /echo,
        // which sees from=moved, no header and no body.
        Hashtable result = HttpRequest.request(new HttpRequest(base + "/moved", "GET", (byte[])null, null), false, null);
        assertEquals(new Integer(200), result.get("respCode"));
        assertEquals("GET from=moved null ", new String((byte[])result.get("data"), "UTF-8"));
    }

    private static byte[] read(InputStream in) throws java.io.IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        // The loop ends at the end of the stream, where read returns -1.
        for(int n; (n = in.read(buffer)) > 0; )
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String text) throws java.io.IOException
    {
        byte[] data = text.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "text/plain");
        // A length of -1 tells the server there is no body, whereas 0 would announce a chunked
        // body of unknown length.
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
