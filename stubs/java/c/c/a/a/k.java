// Stand-in for the JSON response handler of the async HTTP client library; its callbacks do nothing by default.
package c.c.a.a;

import d.a.a.a.e_2;

import org.json.JSONObject;

/**
 * AsyncHttpClient calls these on the main thread: x() first, then one of N, K or I, then u().
 * Subclasses call members of their enclosing classes by simple name, so this class declares no
 * other non-private members.
 */
public class k {
    /** Request started. */
    public void x() {
    }

    /** A 2xx answer whose body is a JSON object. */
    public void N(int statusCode, e_2[] headers, JSONObject response) {
    }

    /** A failure whose body is a JSON object or empty; no connection gives status 0 and nulls. */
    public void K(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    /** A failure whose body is text other than a JSON object. */
    public void I(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
    }

    /** Request finished, after the result callback. */
    public void u() {
    }
}
