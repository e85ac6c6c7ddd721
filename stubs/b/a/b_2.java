// Stand-in for dagger.internal.Factory under its obfuscated name (b.a.b): a Provider whose get() is b().
package b.a;

public interface b_2<T> extends javax.inject.Provider<T> {
    @Override
    T b();

    @Override
    default T get() {
        return b();
    }
}
