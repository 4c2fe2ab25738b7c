// Stand-in for the HTTP header class of the async HTTP client library: one response header.
package cz.msebera.android.httpclient;

public class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
