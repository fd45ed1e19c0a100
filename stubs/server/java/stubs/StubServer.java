package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small working replacement for the app's two servers, which can't be had here: the news server
 * (newsfeed.example) and the update server (update-server.example). Both names point at this
 * machine (stubs/hosts), so it listens on 127.0.0.1:80.
 * GET /client/getNewsList/{latestId}: the news of news.jsonl (one JSON object a line) whose id is
 * above latestId, as a JSON array. GET /{name}: that file of files/ (version.txt is the release
 * file). Anything else: 404.
 * Run by itself: java stubs/server/java/stubs/StubServer.java [port] [folder of news.jsonl and files/]
 */
public final class StubServer {
	private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*(\\d+)");

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, folder);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/octet-stream";
		boolean get = "GET".equals(exchange.getRequestMethod());
		if (get && path.matches("/client/getNewsList/\\d+")) {
			long latestId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
			List<String> newer = new ArrayList<>();
			for (String line : Files.readAllLines(new File(folder, "news.jsonl").toPath(), StandardCharsets.UTF_8)) {
				Matcher id = ID.matcher(line);
				if (id.find() && Long.parseLong(id.group(1)) > latestId) newer.add(line.trim());
			}
			body = ("[" + String.join(",", newer) + "]").getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else if (get && path.matches("/[^/]+")) {
			File file = new File(new File(folder, "files"), path.substring(1));
			if (file.isFile()) body = Files.readAllBytes(file.toPath());
			if (path.endsWith(".txt")) type = "text/plain; charset=utf-8";
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File folder = new File(args.length > 1 ? args[1] : "stubs/server");
		start(port, folder);
		System.out.println("StubServer on 127.0.0.1:" + port + ", data in " + folder);
	}
}
