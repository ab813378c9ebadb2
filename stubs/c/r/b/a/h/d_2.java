// Stand-in for Google's datatransport CCT backend internals (obfuscated names; the obfuscated forms are not
// the served library's API): c.r.b.a.h.d_2, the CCT backend's HTTP request (a_2: url, body,
// api key) and response (b_2: status code, redirect url, wait before next request).
package c.r.b.a.h;

import java.net.URL;

public final class d_2 {
    private d_2() {
    }

    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.a = code;
            this.b = redirectUrl;
            this.c = nextRequestWaitMillis;
        }
    }
}
