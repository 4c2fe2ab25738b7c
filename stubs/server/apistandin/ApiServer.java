// Stand-in for the prayer-times web API (api.aladhan.com): timingsByCity and hijriCalendar computed locally.
package apistandin;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves GET /v1/timingsByCity[/{d-M-yyyy}] and GET /v1/hijriCalendar in the API's JSON shape on
 * 127.0.0.1. The app's absolute http://api.aladhan.com URLs reach it through the JVM's HTTP proxy
 * setting, which start() points at it.
 */
public class ApiServer {
    private record City(String name, double latitude, double longitude, String zone) {
    }

    private static final City[] CITIES = {
            new City("Makkah", 21.4225, 39.8262, "Asia/Riyadh"),
            new City("Madinah", 24.4672, 39.6111, "Asia/Riyadh"),
            new City("London", 51.5074, -0.1278, "Europe/London"),
            new City("Karachi", 24.8607, 67.0011, "Asia/Karachi"),
            new City("Lahore", 31.5204, 74.3587, "Asia/Karachi"),
            new City("New York", 40.7128, -74.0060, "America/New_York"),
            new City("Cairo", 30.0444, 31.2357, "Africa/Cairo"),
            new City("Dubai", 25.2048, 55.2708, "Asia/Dubai"),
            new City("Los Angeles", 34.0522, -118.2437, "America/Los_Angeles"),
            new City("Sao Paulo", -23.5505, -46.6333, "America/Sao_Paulo"),
            new City("Jakarta", -6.2088, 106.8456, "Asia/Jakarta"),
            new City("Sydney", -33.8688, 151.2093, "Australia/Sydney"),
    };
    /** The API's method numbers 1 to 5; 0 (Shia Ithna-Ansari) has its own angles. */
    private static final CalculationMethod[] METHODS = {null, CalculationMethod.KARACHI,
            CalculationMethod.NORTH_AMERICA, CalculationMethod.MUSLIM_WORLD_LEAGUE,
            CalculationMethod.UMM_AL_QURA, CalculationMethod.EGYPTIAN};
    private static final String[] HIJRI_MONTHS = {"Muharram", "Safar", "Rabi al-Awwal",
            "Rabi al-Thani", "Jumada al-Ula", "Jumada al-Akhirah", "Rajab", "Shaban", "Ramadan",
            "Shawwal", "Dhu al-Qadah", "Dhu al-Hijjah"};
    private static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");

    private final HttpServer server;

    private ApiServer(HttpServer server) {
        this.server = server;
    }

    /** Serves on a free port of 127.0.0.1 and sets http.proxyHost/http.proxyPort to it. */
    public static ApiServer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            return new ApiServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops serving; the proxy setting stays, so requests get a refused connection. */
    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        int code = 200;
        Object data;
        try {
            data = answer(exchange.getRequestURI().getPath(), query);
        } catch (RuntimeException e) {
            code = 400;
            data = String.valueOf(e.getMessage());
        }
        if (data == null) {
            code = 404;
            data = "Not found";
        }
        String status = code == 200 ? "OK" : code == 400 ? "BAD_REQUEST" : "NOT_FOUND";
        byte[] body = new JSONObject(Map.of("code", code, "status", status, "data", data))
                .toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data of the answer, or null for an unknown path. */
    private static Object answer(String path, Map<String, String> query) {
        if (path.startsWith("/v1/timingsByCity")) {
            City city = findCity(query.get("city"));
            String date = path.substring("/v1/timingsByCity".length()).replace("/", "");
            return day(city, date.isEmpty() ? LocalDate.now(ZoneId.of(city.zone()))
                    : LocalDate.parse(date, REQUEST_DATE), query);
        }
        if (path.equals("/v1/hijriCalendar")) {
            City city = nearestCity(Double.parseDouble(query.get("latitude")),
                    Double.parseDouble(query.get("longitude")));
            int month = Integer.parseInt(query.get("month"));
            List<Object> days = new ArrayList<>();
            for (HijrahDate hijri = HijrahDate.of(Integer.parseInt(query.get("year")), month, 1);
                    hijri.get(ChronoField.MONTH_OF_YEAR) == month; hijri = hijri.plus(1, ChronoUnit.DAYS)) {
                days.add(day(city, LocalDate.from(hijri), query));
            }
            return days;
        }
        return null;
    }

    private static City findCity(String name) {
        for (City city : CITIES) {
            if (name != null && city.name().equalsIgnoreCase(name.trim())) {
                return city;
            }
        }
        throw new IllegalArgumentException("Unable to find city " + name);
    }

    private static City nearestCity(double latitude, double longitude) {
        City nearest = CITIES[0];
        for (City city : CITIES) {
            if (distance(city, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = city;
            }
        }
        return nearest;
    }

    private static double distance(City city, double latitude, double longitude) {
        return Math.hypot(city.latitude() - latitude, city.longitude() - longitude);
    }

    /** One day's entry: its timings in the city's zone and its Gregorian and Hijri dates. */
    private static Map<String, Object> day(City city, LocalDate date, Map<String, String> query) {
        int method = Integer.parseInt(query.get("method"));
        CalculationParameters parameters = method == 0 ? new CalculationParameters(16.0, 14.0)
                : METHODS[method].getParameters();
        parameters.madhab = "1".equals(query.get("school")) ? Madhab.HANAFI : Madhab.SHAFI;
        Coordinates coordinates = new Coordinates(city.latitude(), city.longitude());
        DateComponents components = new DateComponents(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        PrayerTimes times = new PrayerTimes(coordinates, components, parameters);
        // Method 0's Maghrib is when the sun is 4 degrees below the horizon: an "Isha" at 4 degrees.
        Date maghrib = method == 0
                ? new PrayerTimes(coordinates, components, new CalculationParameters(16.0, 4.0)).isha : times.maghrib;
        // Tune minutes: Imsak, Fajr, Sunrise, Dhuhr, Asr, Maghrib, Sunset, Isha, Midnight.
        String[] tune = query.getOrDefault("tune", "").split(",");
        ZoneId zone = ZoneId.of(city.zone());
        HijrahDate hijri = HijrahDate.from(date);
        return Map.of(
                "timings", Map.of(
                        "Imsak", time(times.fajr, -10 + minutes(tune, 0), zone),
                        "Fajr", time(times.fajr, minutes(tune, 1), zone),
                        "Sunrise", time(times.sunrise, minutes(tune, 2), zone),
                        "Dhuhr", time(times.dhuhr, minutes(tune, 3), zone),
                        "Asr", time(times.asr, minutes(tune, 4), zone),
                        "Maghrib", time(maghrib, minutes(tune, 5), zone),
                        "Sunset", time(times.maghrib, minutes(tune, 6), zone),
                        "Isha", time(times.isha, minutes(tune, 7), zone)),
                "date", Map.of(
                        "readable", english(date, "dd MMM yyyy"),
                        "gregorian", Map.of(
                                "date", english(date, "dd-MM-yyyy"),
                                "day", english(date, "dd"),
                                "weekday", Map.of("en", english(date, "EEEE")),
                                "month", Map.of("en", english(date, "MMMM"))),
                        "hijri", Map.of(
                                "day", english(hijri, "dd"),
                                "year", String.valueOf(hijri.get(ChronoField.YEAR)),
                                "month", Map.of("en", HIJRI_MONTHS[hijri.get(ChronoField.MONTH_OF_YEAR) - 1]))));
    }

    private static int minutes(String[] tune, int index) {
        return index < tune.length && !tune[index].isEmpty() ? Integer.parseInt(tune[index].trim()) : 0;
    }

    private static String time(Date time, int plusMinutes, ZoneId zone) {
        return english(time.toInstant().plus(plusMinutes, ChronoUnit.MINUTES).atZone(zone), "HH:mm");
    }

    private static String english(TemporalAccessor value, String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).format(value);
    }
}
