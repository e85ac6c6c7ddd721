// Stand-in for FilePicker (droidninja.filepicker): only the members this app calls.
package droidninja.filepicker;

/**
 * Picker-wide settings (the file provider authority used for camera pictures).
 */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    private String providerAuthorities;

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public void setProviderAuthorities(String providerAuthorities) {
        this.providerAuthorities = providerAuthorities;
    }

    public String getProviderAuthorities() {
        return providerAuthorities;
    }
}
