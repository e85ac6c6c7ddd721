// Stand-in for FilePicker (droidninja.filepicker): only the members this app calls.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Opens {@link FilePickerActivity} to pick photos (result extra "SELECTED_PHOTOS") or documents
 * ("SELECTED_DOCS"). setSelectedFiles(ArrayList) preselects paths, setMaxCount(int) caps the count,
 * enableCameraSupport(boolean) offers the camera, setActivityTheme(int) sets the screen's theme;
 * pickPhoto(Activity, int) picks photos, pickFile(Activity, int) documents.
 */
public class FilePickerBuilder {

    private final Bundle mPickerOptionsBundle = new Bundle();

    protected FilePickerBuilder() {
    }

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPaths) {
        mPickerOptionsBundle.putStringArrayList(FilePickerActivity.EXTRA_SELECTED, selectedPaths);
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        mPickerOptionsBundle.putInt(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean enableCamera) {
        mPickerOptionsBundle.putBoolean(FilePickerActivity.EXTRA_CAMERA, enableCamera);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        mPickerOptionsBundle.putInt(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public void pickPhoto(Activity context, int requestCode) {
        start(context, requestCode, FilePickerActivity.TYPE_MEDIA);
    }

    public void pickFile(Activity context, int requestCode) {
        start(context, requestCode, FilePickerActivity.TYPE_DOCS);
    }

    private void start(Activity context, int requestCode, int type) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtras(mPickerOptionsBundle);
        intent.putExtra(FilePickerActivity.EXTRA_TYPE, type);
        context.startActivityForResult(intent, requestCode);
    }
}
