// Stand-in for the IronSource SDK's error type (IronSourceError) under the obfuscated name the code
// imports, d.g.c.t0.b; a() is the error code.
package d.g.c.t0;

public class b {
    private final int code;
    private final String message;

    public b(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
