// Stand-in for kotlin.Unit under its obfuscated name (kotlin.b): the single value RxBinding's clicks emit.
package kotlin;

public final class b_2 {
    public static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
