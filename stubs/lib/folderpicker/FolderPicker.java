// Stand-in for lib.folderpicker.FolderPicker (not served by a registry): an activity listing the
// folders under external storage. Tapping a folder walks into it, ".." walks back up, and OK picks
// the folder shown, returning RESULT_OK with its path in the "data" extra.
package lib.folderpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderPicker extends Activity {
    private static final String PARENT = "..";

    private File root;
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();
        pathView = new TextView(this);
        Button selectButton = new Button(this);
        selectButton.setText(android.R.string.ok);
        selectButton.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("data", current.getAbsolutePath()));
            finish();
        });
        folderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView folderList = new ListView(this);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener((parent, view, position, id) -> {
            String name = folderAdapter.getItem(position);
            showFolder(PARENT.equals(name) ? current.getParentFile() : new File(current, name));
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pathView);
        layout.addView(selectButton);
        layout.addView(folderList);
        setContentView(layout);
        showFolder(root);
    }

    private void showFolder(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        List<String> names = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names);
        if (!folder.equals(root)) {
            names.add(0, PARENT);
        }
        folderAdapter.clear();
        folderAdapter.addAll(names);
    }
}
