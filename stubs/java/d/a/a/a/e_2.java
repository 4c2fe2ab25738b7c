// Stand-in for the HTTP header class of the async HTTP client library: one response header.
package d.a.a.a;

public class e_2 {
    public final String name;
    public final String value;

    public e_2(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
