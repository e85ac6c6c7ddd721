// Stand-in for FilePicker (droidninja.filepicker): only the members this app calls.
package droidninja.filepicker;

/**
 * Picker-wide settings (the file provider authority used for camera pictures).
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private String providerAuthorities;

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(String providerAuthorities) {
        this.providerAuthorities = providerAuthorities;
    }

    public String b() {
        return providerAuthorities;
    }
}
