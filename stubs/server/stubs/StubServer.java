/*
 * Stand-in for the remote services that the app reaches over http and that can't be had here: the
 * key server (poemkey.example/aipoemkey.txt), the poem service (cts.market.alicloudapi.com/cts),
 * the stroke GIF server (www.strokes.example/xiezi/bihuaall/) and the pinyin mp3 server
 * (www.soundhost.example/xiezi/pinyin3/). The app's URLs stay as written: the JVM's
 * http.proxyHost and http.proxyPort point its requests here, so they arrive in proxy form
 * ("GET http://host/path HTTP/1.1"), a character in the path as the UTF-8 bytes that the JVM's
 * client sends. The GIFs and mp3s come from stubs/data. Started by the tests and the start command.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer implements Runnable {

    /** The app code that this server issues, fresh at each start. */
    static final String APP_CODE = UUID.randomUUID().toString();
    private static final String FILLERS = "春风花月山水云天江明秋雨星河松竹草夜";
    private static ServerSocket serverSocket;
    private final Random random = new Random();

    /** Starts the server on the port of http.proxyPort, once in the JVM, whichever sandbox asks. */
    public static synchronized void start() throws IOException {
        if (System.getProperty("stubs.server") == null) {
            System.setProperty("stubs.server", "up");
            serverSocket = new ServerSocket(Integer.getInteger("http.proxyPort"), 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(new StubServer(), "stub-server");
            thread.setDaemon(true);
            thread.start();
        }
    }

    @Override
    public void run() {
        while (true) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        String target = readLine(in).split(" ")[1];
        String authorization = "";
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("authorization:")) {
                authorization = header.substring("authorization:".length()).trim();
            }
        }
        String[] pathAndQuery = target.substring(target.indexOf('/', target.indexOf("//") + 2)).split("\\?", 2);
        String path = pathAndQuery[0];
        if (path.equals("/aipoemkey.txt")) {
            send(out, 200, APP_CODE.getBytes("UTF-8"));
        } else if (path.equals("/cts")) {
            if (!authorization.equals("APPCODE " + APP_CODE)) {
                send(out, 403, new byte[0]);
                return;
            }
            Map<String, String> query = new HashMap<>();
            for (String pair : pathAndQuery[1].split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            String poem = compose(query.get("key"), Integer.parseInt(query.get("num")), query.get("type"));
            send(out, 200, ("{\"showapi_res_body\":{\"ret_code\":0,\"list\":[\"" + poem + "\"]}}").getBytes("UTF-8"));
        } else {
            File file = new File("stubs/data", path.replaceFirst("^/xiezi/", ""));
            if (path.startsWith("/xiezi/") && file.isFile()) {
                send(out, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(out, 404, new byte[0]);
            }
        }
    }

    /**
     * One line for each character of key, num characters long, with that character first (type 1),
     * last (type 2) or in the middle (type 3); lines joined by ， and ended by 。.
     */
    private String compose(String key, int num, String type) {
        int at = type.equals("1") ? 0 : type.equals("2") ? num - 1 : num / 2;
        StringBuilder poem = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            for (int j = 0; j < num; j++) {
                poem.append(j == at ? key.charAt(i) : FILLERS.charAt(random.nextInt(FILLERS.length())));
            }
            poem.append(i < key.length() - 1 ? "，" : "。");
        }
        return poem.toString();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    private static void send(OutputStream out, int code, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + code + " " + (code == 200 ? "OK" : "Error") + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}
