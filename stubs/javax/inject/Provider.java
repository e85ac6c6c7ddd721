// Shadow of javax.inject.Provider (javax.inject:javax.inject:1 is left off the class path) that also
// answers to the obfuscated name javax.a.a_2, so Dagger's DoubleCheck and the app's factories share one type.
package javax.inject;

public interface Provider<T> extends javax.a.a_2<T> {
    T get();

    @Override
    default T b() {
        return get();
    }
}
