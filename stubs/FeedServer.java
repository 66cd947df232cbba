/*
 * Stand-in for the app's feed servers (feeds.example and news.example), which can't be had here.
 * Run: java stubs/FeedServer.java PORT POSTS_FILE, then point the app's JVM at it with
 * http.proxyHost=127.0.0.1 and http.proxyPort=PORT; the host of a request is ignored.
 * POSTS_FILE holds one post a line, tab-separated: category, title, date, picture path, text.
 * GET /category/NAME/feed answers an RSS 2.0 document of that category's posts; any other path
 * answers the file of that name beside POSTS_FILE (the pictures), or 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer {
	private static final Pattern FEED = Pattern.compile("/category/([^/]+)/feed/?");

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Feed server on 127.0.0.1:" + args[0]);
	}

	/** Serves the posts of this file on this port (0 for any free one) until stopped. */
	public static HttpServer start(int port, Path posts) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, posts.toAbsolutePath());
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path posts) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher feed = FEED.matcher(path);
		byte[] body;
		if (feed.matches()) {
			String site = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			body = rss(feed.group(1), posts, site).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
		} else if (Files.isRegularFile(posts.resolveSibling(path.substring(1)))) {
			body = Files.readAllBytes(posts.resolveSibling(path.substring(1)));
		} else {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
	}

	private static String rss(String category, Path posts, String site) throws IOException {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>\n"
				+ "<title>" + escape(category) + "</title>\n");
		for (String line : Files.readAllLines(posts, StandardCharsets.UTF_8)) {
			String[] post = line.split("\t", 5);
			if (post.length == 5 && post[0].equals(category)) {
				out.append("<item><title>").append(escape(post[1]))
						.append("</title><pubDate>").append(escape(post[2]))
						.append("</pubDate><media:thumbnail url=\"").append(escape(site + post[3]))
						.append("\"/><description>").append(escape(post[4]))
						.append("</description></item>\n");
			}
		}
		return out.append("</channel></rss>\n").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
