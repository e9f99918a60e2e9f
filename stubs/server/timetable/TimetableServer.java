// Replacement for the timetable web API that the data handlers post to, which can't be reached
// here. It serves index.php?param=dataApi/zhanzhanYuding.html (from, to, date) and
// param=/dataApi/checi.html (checi, date) on this machine, computing each answer from the
// timetable in timetable.json beside it. The app reaches it through the HTTP proxy setting
// (http.proxyHost, http.proxyPort) that local() sets. Compiled for the tests and the start only.
package timetable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TimetableServer implements HttpHandler {
	static class Station {
		String station_name, arrive_time, start_time, stop_time;
	}

	static class Train {
		String train_number;
		List<Station> stations;
		List<Map<String, String>> seats;
	}

	private static TimetableServer local;
	private final List<Train> trains;
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private int port;

	private TimetableServer() throws IOException {
		try (Reader in = new InputStreamReader(Files.newInputStream(
				Paths.get("stubs/server/timetable/timetable.json")), StandardCharsets.UTF_8)) {
			trains = new Gson().fromJson(in, new TypeToken<List<Train>>() {}.getType());
		}
	}

	/** The one replacement of this JVM, started on a free port that the proxy setting names. */
	public static synchronized TimetableServer local() throws IOException {
		if (local == null) {
			local = new TimetableServer();
			local.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(local.port));
		}
		return local;
	}

	/** Listens again, on the port it had before if it had one. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		port = server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return port;
	}

	/** How many requests have reached it. */
	public int requests() {
		return requests.get();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String api = params.getOrDefault("param", "").replaceFirst("^/", "");
		Object reply = null;
		int status = 200;
		if (!exchange.getRequestURI().getPath().endsWith("/jy/index.php")) {
			status = 404;
		} else if (api.equals("dataApi/zhanzhanYuding.html")) {
			if (has(params, "from", "to", "date")) {
				reply = Map.of("data", zhanzhan(params.get("from"), params.get("to")));
			} else {
				status = 400;
			}
		} else if (api.equals("dataApi/checi.html")) {
			if (has(params, "checi", "date")) {
				reply = Map.of("data", Map.of("stations", checi(params.get("checi"))));
			} else {
				status = 400;
			}
		} else {
			status = 404;
		}
		byte[] body = reply == null ? new byte[0] : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The trains that stop at from and later at to, with the times of those two stops. */
	private List<Map<String, Object>> zhanzhan(String from, String to) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Train train : trains) {
			int[][] minutes = absoluteMinutes(train.stations);
			for (int i = 0; i < train.stations.size(); i++) {
				for (int j = i + 1; j < train.stations.size(); j++) {
					if (train.stations.get(i).station_name.equals(from)
							&& train.stations.get(j).station_name.equals(to)) {
						int leave = minutes[i][1], arrive = minutes[j][0];
						Map<String, Object> row = new LinkedHashMap<>();
						row.put("train_number", train.train_number);
						row.put("from_station", from);
						row.put("to_station", to);
						row.put("from_time", train.stations.get(i).start_time);
						row.put("to_time", train.stations.get(j).arrive_time);
						row.put("day_diff", String.valueOf(arrive / 1440 - leave / 1440));
						row.put("use_time", String.format("%02d:%02d", (arrive - leave) / 60, (arrive - leave) % 60));
						row.put("seats", train.seats);
						found.add(row);
					}
				}
			}
		}
		return found;
	}

	private List<Station> checi(String number) {
		for (Train train : trains) {
			if (train.train_number.equals(number)) {
				return train.stations;
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Each stop's arrival and departure in minutes from the first day's midnight: a time earlier
	 * than the one before it is on the next day. A missing time ("----") takes the other one.
	 */
	private static int[][] absoluteMinutes(List<Station> stations) {
		int[][] minutes = new int[stations.size()][2];
		int day = 0, last = -1;
		for (int i = 0; i < stations.size(); i++) {
			String[] times = {stations.get(i).arrive_time, stations.get(i).start_time};
			for (int k = 0; k < 2; k++) {
				String time = times[k].contains(":") ? times[k] : times[1 - k];
				int clock = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
				if (clock < last) {
					day++;
				}
				last = clock;
				minutes[i][k] = day * 1440 + clock;
			}
		}
		return minutes;
	}

	private static boolean has(Map<String, String> params, String... names) {
		for (String name : names) {
			if (params.getOrDefault(name, "").isEmpty()) {
				return false;
			}
		}
		return true;
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
