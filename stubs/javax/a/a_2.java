// Stand-in for javax.inject.Provider under its obfuscated name (javax.a.a): only the member this app calls.
package javax.a;

public interface a_2<T> {
    T b();
}
