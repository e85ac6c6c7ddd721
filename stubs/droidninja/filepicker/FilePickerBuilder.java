// Stand-in for FilePicker (droidninja.filepicker): only the members this app calls.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Opens {@link FilePickerActivity} to pick photos (result extra "SELECTED_PHOTOS") or documents
 * ("SELECTED_DOCS"). a(ArrayList) preselects paths, a(int) caps the count, a(boolean) offers the
 * camera, b(int) sets the screen's theme; a(Activity, int) picks photos, b(Activity, int)
 * documents.
 */
public class FilePickerBuilder {

    private final Bundle mPickerOptionsBundle = new Bundle();

    protected FilePickerBuilder() {
    }

    public static FilePickerBuilder a() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder a(ArrayList<String> selectedPaths) {
        mPickerOptionsBundle.putStringArrayList(FilePickerActivity.EXTRA_SELECTED, selectedPaths);
        return this;
    }

    public FilePickerBuilder a(int maxCount) {
        mPickerOptionsBundle.putInt(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public FilePickerBuilder a(boolean enableCamera) {
        mPickerOptionsBundle.putBoolean(FilePickerActivity.EXTRA_CAMERA, enableCamera);
        return this;
    }

    public FilePickerBuilder b(int theme) {
        mPickerOptionsBundle.putInt(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public void a(Activity context, int requestCode) {
        start(context, requestCode, FilePickerActivity.TYPE_MEDIA);
    }

    public void b(Activity context, int requestCode) {
        start(context, requestCode, FilePickerActivity.TYPE_DOCS);
    }

    private void start(Activity context, int requestCode, int type) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtras(mPickerOptionsBundle);
        intent.putExtra(FilePickerActivity.EXTRA_TYPE, type);
        context.startActivityForResult(intent, requestCode);
    }
}
