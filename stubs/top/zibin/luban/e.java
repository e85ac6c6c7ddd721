// Stand-in for Luban (top.zibin.luban): only the members this app calls.
package top.zibin.luban;

/**
 * {@link OnCompressListener} under its short name.
 */
public interface e extends OnCompressListener {
}
