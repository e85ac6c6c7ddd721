// Stand-in for dagger.internal.Preconditions under its obfuscated name (b.a.e): only the member this app calls.
package b.a;

public final class e {
    private e() {
    }

    public static <T> T a(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
