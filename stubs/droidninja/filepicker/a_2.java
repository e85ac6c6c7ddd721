// Stand-in for FilePicker (droidninja.filepicker): only the members this app calls.
package droidninja.filepicker;

/**
 * {@link FilePickerBuilder} under its short name.
 */
public class a_2 extends FilePickerBuilder {

    public static a_2 a() {
        return new a_2();
    }
}
