// Stand-in for FilePicker (droidninja.filepicker): only the members this app calls.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import droidninja.filepicker.utils.ImageCaptureManager;

/**
 * Picker screen: lists the device's photos (from MediaStore) or documents (from external
 * storage) for multiple choice up to the maximum count, optionally with a "take photo" entry.
 * "Done" returns the chosen paths as "SELECTED_PHOTOS" or "SELECTED_DOCS".
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_SELECTED = "droidninja.filepicker.SELECTED";
    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_CAMERA = "droidninja.filepicker.CAMERA";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";
    static final String EXTRA_TYPE = "droidninja.filepicker.TYPE";

    static final int TYPE_MEDIA = 17;
    static final int TYPE_DOCS = 18;

    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    private static final int REQUEST_CAMERA = 0x101;
    private static final List<String> DOC_EXTENSIONS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "zip", "rar");
    private static final int MAX_SCAN_DEPTH = 4;

    private int type;
    private int maxCount;
    private final List<String> paths = new ArrayList<>();
    private ListView listView;
    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_MEDIA);
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 9);
        boolean camera = intent.getBooleanExtra(EXTRA_CAMERA, true) && type == TYPE_MEDIA;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        title.setText(type == TYPE_MEDIA ? "Photos" : "Documents");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (camera) {
            Button cameraButton = new Button(this);
            cameraButton.setText("Camera");
            cameraButton.setOnClickListener(v -> openCamera());
            bar.addView(cameraButton);
        }
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithSelection(checkedPaths()));
        bar.addView(done);
        root.addView(bar);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (type == TYPE_MEDIA) {
            loadPhotos();
        } else {
            File storage = Environment.getExternalStorageDirectory();
            if (storage != null) {
                scanDocs(storage, 0);
            }
        }
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (String path : selected) {
                int index = paths.indexOf(path);
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                }
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && checkedPaths().size() > maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "Max " + maxCount, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException ignored) {
            // no media store
        }
    }

    private void scanDocs(File dir, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > MAX_SCAN_DEPTH) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    scanDocs(file, depth + 1);
                }
            } else {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (dot > 0 && DOC_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ENGLISH))) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(paths.get(i));
            }
        }
        return result;
    }

    private void openCamera() {
        captureManager = new ImageCaptureManager(this);
        try {
            Intent intent = captureManager.dispatchTakePictureIntent(this);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "No camera", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && captureManager != null) {
            String path = captureManager.getCurrentPhotoPath();
            if (path != null && new File(path).isFile()) {
                ArrayList<String> result = new ArrayList<>();
                result.add(path);
                finishWithSelection(result);
            }
        }
    }

    private void finishWithSelection(ArrayList<String> selected) {
        Intent result = new Intent();
        result.putStringArrayListExtra(type == TYPE_MEDIA ? KEY_SELECTED_MEDIA : KEY_SELECTED_DOCS, selected);
        setResult(RESULT_OK, result);
        finish();
    }
}
