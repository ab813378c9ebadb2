package support.compat;

/**
 * Resolves the app's request addresses. The hosts written in the code are placeholders; when the
 * baseUrl setting is given (scheme, host and optional port, e.g. "http://127.0.0.1:8080"), it takes
 * the place of the written address's scheme and host, and the path and query are kept.
 */
public class UrlHelper {
    public static String baseUrl = null;

    public static String resolveUrl(String url) {
        if (baseUrl == null || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        // A trailing slash is dropped because the kept path already starts with '/', and joining
        // them would give "//".
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return pathStart < 0 ? base : base + url.substring(pathStart);
    }
}
