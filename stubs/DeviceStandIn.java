/*
 * DeviceStandIn: a stand-in for the unit's web server, not the unit itself. It lets the program
 * and its tests run on one machine. It listens on 127.0.0.1, port 80, and answers the two requests
 * the program makes:
 *   GET  /bgi/BgiPtl.dll?P  the sections of the configuration tree file at path P and under it;
 *   POST /bgi/ApplyBGI.dll  ref=value pairs joined by '&', each part URL-encoded, a ref being
 *                           host|OID|type. '?' asks for the value held for the OID ('?' when none
 *                           is held); any other value is stored for the OID. The answer gives the
 *                           same refs with the values held, in the same encoding.
 * The values are held in memory as they travel, starting from a file of OID=value lines.
 *
 * Start it from the project's folder:  java stubs/DeviceStandIn.java [tree file] [values file]
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class DeviceStandIn implements HttpHandler {

    /** OID -> value, as it travels on the wire. */
    public static Hashtable values = new Hashtable();

    static String tree;

    public static void main(String[] args) throws IOException {
        tree = new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "stubs/CONFIGAPP.cfg")), "ISO-8859-1");
        BufferedReader in = new BufferedReader(new FileReader(args.length > 1 ? args[1] : "stubs/values.txt"));
        String line;
        while ((line = in.readLine()) != null) {
            int i = line.indexOf('=');
            if (i > 0)
                values.put(line.substring(0, i).trim(), line.substring(i + 1));
        }
        in.close();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/bgi/", new DeviceStandIn());
        server.start();
        System.out.println("Unit stand-in listening on http://127.0.0.1:80/");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;

        if (path.equals("/bgi/BgiPtl.dll")) {
            answer = branch(exchange.getRequestURI().getQuery()).getBytes("ISO-8859-1");
        } else if (path.equals("/bgi/ApplyBGI.dll")) {
            answer = apply(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }

        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /**
     * The sections whose path is the given one or lies under it, each with its lines; none when
     * the request names no path.
     */
    static String branch(String path) {
        StringBuffer sb = new StringBuffer();
        String[] lines = tree.split("\n");
        boolean under = false;

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                String section = line.substring(1, line.length() - 1);
                under = path != null && (section.equals(path) || section.startsWith(path + "\\"));
            }
            if (under)
                sb.append(lines[i]).append('\n');
        }
        return sb.toString();
    }

    static String apply(String body) throws IOException {
        StringBuffer sb = new StringBuffer();
        String[] pairs = body.split("&");

        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq < 0)
                continue;
            String ref = URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8");
            String oid = ref.substring(ref.indexOf('|') + 1, ref.lastIndexOf('|'));

            synchronized (values) {
                if (value.equals("?")) {
                    value = values.containsKey(oid) ? (String) values.get(oid) : "?";
                } else {
                    values.put(oid, value);
                }
            }
            if (sb.length() != 0)
                sb.append('&');
            sb.append(URLEncoder.encode(ref, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
