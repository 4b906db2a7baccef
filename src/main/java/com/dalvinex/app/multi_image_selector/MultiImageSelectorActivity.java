/*
 * Builds a newest-first list of image paths by scanning the public DCIM and Pictures folders once
 * in onCreate, then shows them in a grid. When show_camera is set, the grid's first cell is a
 * camera tile. In single mode a tap returns that picture at once. In multi mode taps toggle paths
 * in selected up to max, and the commit button returns the list. A camera shot is written to a new
 * DCIM file, announced to the media scanner and returned at once. Every return goes through done.
 */
package com.dalvinex.app.multi_image_selector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.view.CustomButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picture picker over the DCIM and Pictures folders, newest first. Extras: show_camera,
 * max_select_count, select_count_mode (0 single, 1 several), default_list; the result
 * select_result is the ArrayList of chosen paths.
 */
public class MultiImageSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Lets onActivityResult recognise the camera's answer among other results.
     */
    private static final int REQUEST_CAMERA = 100;

    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.commit)
    private CustomButton commit;
    @id(R.id.grid)
    private GridView grid;

    /**
     * Defaults when an extra is missing: camera tile shown, max 9, several-picture mode.
     */
    private boolean showCamera, multi;
    private int max;
    /**
     * Grid cell n maps to images[n - 1] when the camera tile takes cell 0, otherwise to images[n].
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Starts from default_list, so earlier choices show ticked and count toward max.
     */
    private ArrayList<String> selected;
    /**
     * Target file of the last camera request; while it is null a camera result is ignored.
     */
    private File photo;
    private ImageAdapter adapter = new ImageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        loadView();
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", true);
        max = intent.getIntExtra("max_select_count", 9);
        // Any value other than 1, such as 0, gives single mode.
        multi = intent.getIntExtra("select_count_mode", 1) == 1;
        selected = intent.getStringArrayListExtra("default_list");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        List<File> files = new ArrayList<>();
        // Both folders go into one list before sorting, so the order is by time across both
        // folders rather than folder by folder.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a gives descending order: a file modified at 2000 ms sorts ahead of one
                // at 1000 ms. Long.compare avoids the overflow a subtraction cast to int could
                // give.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            images.add(f.getAbsolutePath());
        }
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        // Only multi mode needs the button, because single mode returns on the tap itself.
        commit.setVisibility(multi ? View.VISIBLE : View.GONE);
        // Set before the grid shows, so defaults count at once: two defaults with max 9 show
        // 完成(2/9), and an empty list shows only 完成.
        updateCommit();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    /** Adds the picture files under dir, hidden folders left out. */
    private void scan(File dir, List<File> out) {
        // listFiles answers null for a missing or unreadable folder, which ends this branch of the
        // scan.
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) {
                    scan(f, out);
                }
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                out.add(f);
            }
        }
    }

    private void updateCommit() {
        commit.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + max + ")");
    }

    private boolean full() {
        // Only multi mode has a limit, so in single mode this returns false. With max 9 and 9
        // chosen, it toasts and answers true.
        if (multi && selected.size() >= max) {
            showToast("最多只能选择" + max + "张图片");
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera is refused at the limit because its shot is added on top of the current
        // selection.
        if (showCamera && position == 0) {
            if (!full()) {
                openCamera();
            }
            return;
        }
        String path = images.get(showCamera ? position - 1 : position);
        if (!multi) {
            selected.clear();
            selected.add(path);
            done();
        } else if (selected.remove(path) || !full() && selected.add(path)) {
            updateCommit();
            adapter.notifyDataSetChanged();
        }
    }

    private void openCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The return value is not needed; the call only makes sure the folder exists before the
        // camera writes into it.
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own file name.
        photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the image into photo, which is why the returned
        // data Intent is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photo != null) {
            // Asks the media scanner to index the new file; images itself is not updated because
            // the screen closes right after.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
            // Single mode replaces the selection. Multi mode appends, and the full check before
            // the camera was opened keeps the total at most max.
            if (!multi) {
                selected.clear();
            }
            selected.add(photo.getAbsolutePath());
            done();
        }
    }

    private void done() {
        // Returns the selected list itself under select_result, including defaults the user left
        // ticked.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.commit:
                done();
                break;
        }
    }

    /**
     * Inner class that reads images, selected and showCamera straight from the activity, so
     * notifyDataSetChanged after changing selected is enough to redraw the ticks.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_selector, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            boolean camera = showCamera && position == 0;
            // The camera tile gets a null path, so its tick stays hidden unless selected holds
            // null.
            String path = camera ? null : images.get(showCamera ? position - 1 : position);
            convertView.findViewById(R.id.camera_text).setVisibility(camera ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.check).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            if (camera) {
                // Cancels any load still running on this recycled view; without it, a picture
                // requested for an earlier row could land on the camera tile after it was cleared.
                ImageLoader.getInstance().cancelDisplayTask(image);
                image.setImageDrawable(null);
            } else {
                ImageLoader.getInstance().displayImage("file://" + path, image);
            }
            return convertView;
        }
    }
}
