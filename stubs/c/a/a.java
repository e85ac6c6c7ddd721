// Stand-in for Timber (second obfuscated name, c.a.a): only the members this app calls.
package c.a;

/**
 * The same logger as a_2, called under this name from one place.
 */
public class a extends a_2 {
}
