// Stands in for the two servers the app downloads from: the prayer-time server
// (ezanvakti.herokuapp.com: /ulkeler, /sehirler, /ilceler, /vakitler) and the calendar-data server
// (.../dini_gunler/years and the year files). The app reaches it as its HTTPS proxy
// (https.proxyHost/https.proxyPort): each tunnel is answered as its host with the certificate in
// the javax.net.ssl.trustStore file (the build makes it with keytool) and passed on to the plain
// HTTP server at localserver.port, which answers by the request path alone.
package localserver;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerAdjustments;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.Qibla;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class LocalServers {
    private static final String[] HIJRI_MONTHS = {"Muharrem", "Safer", "Rebiülevvel", "Rebiülahir", "Cemaziyelevvel",
            "Cemaziyelahir", "Recep", "Şaban", "Ramazan", "Şevval", "Zilkade", "Zilhicce"};
    // Hijri month, day and event code of each religious day and of each month's first day (codes
    // 13 to 20, so that every month has a day the app counts from); code 4 moves to the Thursday on
    // or after its day, code 9 to the day before
    private static final int[][] RULES = {{1, 1, 0}, {1, 10, 1}, {3, 12, 2}, {7, 1, 3}, {7, 1, 4}, {7, 27, 5},
            {8, 15, 6}, {9, 1, 7}, {9, 27, 8}, {10, 1, 9}, {10, 1, 10}, {12, 9, 11}, {12, 10, 12}, {2, 1, 13},
            {3, 1, 14}, {4, 1, 15}, {5, 1, 16}, {6, 1, 17}, {8, 1, 18}, {11, 1, 19}, {12, 1, 20}};

    private static HttpServer server;
    private static ServerSocket tunnel;
    // one district a line: country id, country, city id, city, district id, district, latitude,
    // longitude, time zone
    private static List<String[]> places;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            places = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("user.dir"), "stubs/server/localserver/places.tsv"))) {
                if (!line.startsWith("#")) {
                    places.add(line.split("\t"));
                }
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("localserver.port")), 0);
            tunnel = new ServerSocket(Integer.getInteger("https.proxyPort"), 50, InetAddress.getByName("127.0.0.1"));
        } catch (BindException e) {
            // another class loader's copy of this class (a Robolectric sandbox) serves the port
            if (server != null) {
                server.stop(0);
                server = null;
            }
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", LocalServers::handle);
        server.start();
        SSLContext tls = tls();
        ServerSocket accepting = tunnel;
        daemon(() -> {
            while (!accepting.isClosed()) {
                Socket client = accepting.accept();
                daemon(() -> connect(client, tls));
            }
        });
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            close(tunnel);
        }
    }

    // the certificate of the app's download hosts, read from the trust store the app's side trusts
    private static SSLContext tls() {
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
                keys.load(in, password);
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            return tls;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // a proxy's CONNECT: answered, then the TLS inside it is ended here and its requests passed on
    private static void connect(Socket client, SSLContext tls) throws IOException {
        InputStream in = client.getInputStream();
        // the request's head ends with an empty line
        for (int c, ends = 0; ends < 4 && (c = in.read()) != -1; ) {
            ends = c == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : 0;
        }
        // Any request gets this answer, CONNECT or not, unlike a real proxy, which handles other
        // methods itself or refuses them.
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        SSLSocket inner = (SSLSocket) tls.getSocketFactory().createSocket(client, "localhost", client.getPort(), true);
        inner.setUseClientMode(false);
        // Every tunnel goes to the local server whatever host the CONNECT names, unlike a real
        // proxy, which connects to that host.
        Socket plain = new Socket("127.0.0.1", Integer.getInteger("localserver.port"));
        daemon(() -> pipe(plain, inner));
        pipe(inner, plain);
    }

    // copies until either side ends, then closes both
    private static void pipe(Socket from, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void daemon(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (IOException e) {
                // the tunnel was closed by stop(), or a connection ended
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    // the server's own thread keeps the JVM running
    public static void main(String[] args) {
        start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String id = query == null ? "" : query.substring(query.indexOf('=') + 1);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int year = LocalDate.now().getYear();
        String body = null;
        if (path.equals("/ulkeler")) {
            body = list(-1, id, 0, "Ulke");
        } else if (path.equals("/sehirler")) {
            body = list(0, id, 2, "Sehir");
        } else if (path.equals("/ilceler")) {
            body = list(2, id, 4, "Ilce");
        } else if (path.equals("/vakitler")) {
            body = times(id);
        } else if (path.endsWith("/dini_gunler/years")) {
            body = (year - 1) + "\n" + year + "\n" + (year + 1);
        } else if (path.contains("/dini_gunler/") && name.matches("\\d{4}") && Math.abs(Integer.parseInt(name) - year) <= 1) {
            body = religiousDays(Integer.parseInt(name));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (body.startsWith("[") ? "application/json" : "text/plain") + "; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
        }
        exchange.close();
    }

    // the places whose column match equals id (all for -1), as a JSON array of ids and names; null when none
    private static String list(int match, String id, int column, String prefix) {
        Map<String, String> names = new LinkedHashMap<>();
        for (String[] p : places) {
            if (match < 0 || p[match].equals(id)) {
                names.put(p[column], p[column + 1]);
            }
        }
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, String> e : names.entrySet()) {
            items.add(json(prefix + "ID", e.getKey(), prefix + "Adi", e.getValue()));
        }
        return items.isEmpty() ? null : "[" + String.join(",", items) + "]";
    }

    // 30 days from today for the district; null for an unknown one
    private static String times(String id) {
        for (String[] p : places) {
            if (!p[4].equals(id)) {
                continue;
            }
            Coordinates coordinates = new Coordinates(Double.parseDouble(p[6]), Double.parseDouble(p[7]));
            double qibla = new Qibla(coordinates).direction;
            SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
            hm.setTimeZone(TimeZone.getTimeZone(p[8]));
            // Diyanet's angles and minute adjustments (Adhan 1.2.1 has no Turkey method)
            CalculationParameters diyanet = new CalculationParameters(18.0, 17.0)
                    .withMethodAdjustments(new PrayerAdjustments(0, -7, 5, 4, 7, 0));
            DateTimeFormatter longDate = DateTimeFormatter.ofPattern("d MMMM yyyy EEEE", new Locale("tr", "TR"));
            List<String> days = new ArrayList<>();
            LocalDate day = LocalDate.now();
            for (int i = 0; i < 30; i++, day = day.plusDays(1)) {
                DateComponents date = new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
                PrayerTimes t = new PrayerTimes(coordinates, date, diyanet);
                // unadjusted sunrise, noon and sunset
                PrayerTimes sun = new PrayerTimes(coordinates, date, new CalculationParameters(18.0, 17.0));
                HijrahDate h = HijrahDate.from(day);
                int hDay = h.get(ChronoField.DAY_OF_MONTH), hMonth = h.get(ChronoField.MONTH_OF_YEAR), hYear = h.get(ChronoField.YEAR);
                days.add(json("Imsak", hm.format(t.fajr), "Gunes", hm.format(t.sunrise), "GunesDogus", hm.format(sun.sunrise),
                        "Ogle", hm.format(t.dhuhr), "Ikindi", hm.format(t.asr), "Aksam", hm.format(t.maghrib),
                        "GunesBatis", hm.format(sun.maghrib), "Yatsi", hm.format(t.isha),
                        "KibleSaati", hm.format(qiblaTime(sun, coordinates.latitude, day.getDayOfYear(), qibla)),
                        "MiladiTarihKisa", day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                        "MiladiTarihUzun", day.format(longDate),
                        "HicriTarihKisa", hDay + "." + hMonth + "." + hYear,
                        "HicriTarihUzun", hDay + " " + HIJRI_MONTHS[hMonth - 1] + " " + hYear));
            }
            return "[" + String.join(",", days) + "]";
        }
        return null;
    }

    // the minute between sunrise and sunset when the sun's azimuth is nearest the qibla direction
    private static Date qiblaTime(PrayerTimes sun, double latitude, int dayOfYear, double qibla) {
        double lat = Math.toRadians(latitude);
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (dayOfYear + 10)));
        long best = sun.dhuhr.getTime();
        double bestDiff = 360;
        for (long m = sun.sunrise.getTime(); m <= sun.maghrib.getTime(); m += 60000) {
            // 1 degree of hour angle is 4 minutes
            double hourAngle = Math.toRadians((m - sun.dhuhr.getTime()) / 240000.0);
            double azimuth = Math.toDegrees(Math.atan2(Math.sin(hourAngle),
                    Math.cos(hourAngle) * Math.sin(lat) - Math.tan(declination) * Math.cos(lat))) + 180;
            double diff = Math.abs((azimuth - qibla + 540) % 360 - 180);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = m;
            }
        }
        return new Date(best);
    }

    // that Gregorian year's religious days in date order, a line each: Hijri day, month, year,
    // Gregorian day, month, event code
    private static String religiousDays(int year) {
        Map<String, String> lines = new TreeMap<>();
        int first = HijrahDate.from(LocalDate.of(year, 1, 1)).get(ChronoField.YEAR);
        // a Gregorian year touches up to three Hijri years
        for (int hy = first; hy <= first + 2; hy++) {
            for (int[] rule : RULES) {
                LocalDate day = LocalDate.from(HijrahDate.of(hy, rule[0], rule[1]));
                if (rule[2] == 4) {
                    day = day.with(TemporalAdjusters.nextOrSame(DayOfWeek.THURSDAY));
                } else if (rule[2] == 9) {
                    day = day.minusDays(1);
                }
                if (day.getYear() == year) {
                    HijrahDate h = HijrahDate.from(day);
                    lines.put(day + String.format("%02d", rule[2]), h.get(ChronoField.DAY_OF_MONTH) + "\t"
                            + h.get(ChronoField.MONTH_OF_YEAR) + "\t" + h.get(ChronoField.YEAR) + "\t"
                            + day.getDayOfMonth() + "\t" + day.getMonthValue() + "\t" + rule[2]);
                }
            }
        }
        return String.join("\n", lines.values());
    }

    // a JSON object of the given names and plain values
    private static String json(String... pairs) {
        List<String> fields = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            fields.add("\"" + pairs[i] + "\":\"" + pairs[i + 1] + "\"");
        }
        return "{" + String.join(",", fields) + "}";
    }
}
