// Stand-in for Luban (top.zibin.luban): only the members this app calls.
package top.zibin.luban;

/**
 * {@link Luban} under its short name: d.a(context) starts a builder.
 */
public class d extends Luban {

    private d() {
    }
}
