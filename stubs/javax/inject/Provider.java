// Shadow of javax.inject.Provider (javax.inject:javax.inject:1 is left off the class path), so
// Dagger's DoubleCheck and the app's factories share one type.
package javax.inject;

public interface Provider<T> {
    T get();
}
