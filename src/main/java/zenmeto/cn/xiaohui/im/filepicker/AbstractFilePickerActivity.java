/*
 * Base activity for a file picker. On first creation it reads its options from the launching
 * intent, asks the subclass for a fragment through createFragment and places it in R.id.fragment.
 * The fragment then reports back through onFilesPicked or onCancelled, each of which sets the
 * result and finishes.
 */
package zenmeto.cn.xiaohui.im.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;

/**
 * 文件选择页：按 intent 参数创建选择 fragment，选中的文件以 Uri 列表返回
 */
public abstract class AbstractFilePickerActivity<T> extends AppCompatActivity implements AbstractFilePickerFragment.OnFilePickedListener {
    public static final String EXTRA_START_PATH = "nononsense.intent.START_PATH";
    public static final String EXTRA_MODE = "nononsense.intent.MODE";
    public static final String EXTRA_ALLOW_CREATE_DIR = "nononsense.intent.ALLOW_CREATE_DIR";
    public static final String EXTRA_ALLOW_EXISTING_FILE = "android.intent.extra.ALLOW_EXISTING_FILE";
    public static final String EXTRA_SINGLE_CLICK = "nononsense.intent.SINGLE_CLICK";
    public static final String EXTRA_SELECTED_SIZE = "nononsense.intent.SELECTED_SIZE";
    /**
     * Tag used to find the picker fragment that the fragment manager restores after recreation.
     */
    private static final String TAG = "filepicker_fragment";

    protected abstract AbstractFilePickerFragment<T> createFragment(@Nullable String startPath, int mode, boolean allowMultiple,
                                                                    boolean allowDirCreate, boolean allowExistingFile,
                                                                    boolean singleClick, int selectedSize);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nnf_filepicker);
        // A fragment is built only when none carries the tag, so a recreated activity keeps its
        // restored fragment.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            Intent intent = getIntent();
            // Defaults when an extra is missing: mode MODE_FILE, single selection, no directory
            // creation, existing files allowed, no single-click pick and selected size 0.
            AbstractFilePickerFragment<T> fragment = createFragment(intent.getStringExtra(EXTRA_START_PATH),
                    intent.getIntExtra(EXTRA_MODE, AbstractFilePickerFragment.MODE_FILE),
                    intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false),
                    intent.getBooleanExtra(EXTRA_ALLOW_CREATE_DIR, false),
                    intent.getBooleanExtra(EXTRA_ALLOW_EXISTING_FILE, true),
                    intent.getBooleanExtra(EXTRA_SINGLE_CLICK, false),
                    intent.getIntExtra(EXTRA_SELECTED_SIZE, 0));
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, TAG).commit();
        }
        // Cancelled is the default result, so leaving with the back button returns
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onFilesPicked(@NonNull List<Uri> files) {
        Intent data = new Intent();
        // Two picked Uris give a two-string list under Utils.EXTRA_PATHS, with the first Uri as
        // the intent data. An empty list still returns RESULT_OK, but with no data Uri.
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : files) {
            paths.add(uri.toString());
        }
        data.putStringArrayListExtra(Utils.EXTRA_PATHS, paths);
        if (!files.isEmpty()) {
            data.setData(files.get(0));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
