package api;

/**
 * Backend address setting. When the base (e.g. "http://127.0.0.1:8080") is set, every URL on one
 * of the app's own hosts (*.example) is sent to base + "/" + host + path instead. The base is read
 * once from the system property k3.api.base and can be changed with setBaseUrl; empty keeps the
 * URLs as written.
 */
public class AppConfig {

    private static final String APP_HOST_SUFFIX = ".example";

    private static AppConfig config;

    private String baseUrl;

    private AppConfig(String baseUrl) {
        setBaseUrl(baseUrl);
    }

    public static synchronized AppConfig getConfig() {
        if (config == null) {
            config = new AppConfig(System.getProperty("k3.api.base", ""));
        }
        return config;
    }

    public void setBaseUrl(String baseUrl) {
        if (baseUrl == null) {
            baseUrl = "";
        }
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        this.baseUrl = baseUrl;
    }

    public String resolveUrl(String url) {
        if (url == null || baseUrl.isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String host = url.substring(hostStart, hostEnd);
        int port = host.indexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        if (!host.endsWith(APP_HOST_SUFFIX)) {
            return url;
        }
        String rest = url.substring(hostEnd);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return baseUrl + "/" + host + rest;
    }
}
