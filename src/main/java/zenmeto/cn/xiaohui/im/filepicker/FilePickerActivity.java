/*
 * Hosts the file picker for java.io.File: it supplies a FilePickerFragment and passes back presses
 * to it.
 */
package zenmeto.cn.xiaohui.im.filepicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

/**
 * Implementation of AbstractFilePickerActivity for picking files.
 */
@SuppressLint("Registered")
@Route(path = "/fliepicker/FilePickerActivity")
public class FilePickerActivity extends AbstractFilePickerActivity<File> {

	/**
	 * Allows multiple selection and no folder creation, with mode 0, starting at initialPath. It
	 * uses request code 2, so the caller's onActivityResult must check for 2.
	 */
	public static void openFilePickerActivityWithInitialPath(Activity activity, String initialPath){
		Intent i = new Intent(activity, FilePickerActivity.class);
		i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
		i.putExtra("nononsense.intent.MODE", 0);
		i.putExtra("nononsense.intent.START_PATH", initialPath);
		activity.startActivityForResult(i, 2);

	}

	@Override
	protected AbstractFilePickerFragment<File> createFragment(@Nullable String startPath,
			int mode, boolean allowMultiple, boolean allowDirCreate,
            boolean allowExistingFile, boolean singleClick, int selectedSize) {
		AbstractFilePickerFragment<File> pickerFragment = new FilePickerFragment();
		// A null start path falls back to the external storage root.
		pickerFragment.setArgs(startPath != null ? startPath :
                Environment.getExternalStorageDirectory().getPath(),
				mode, allowMultiple, allowDirCreate, allowExistingFile, singleClick, selectedSize);
		return pickerFragment;
	}

	@Override
	public void onBackPressed() {
		// If no fragment has this tag or it is another type, default back handling runs. Otherwise
		// super.onBackPressed is skipped and the fragment decides whether anything closes.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("filepicker_fragment");
		if (fragment instanceof FilePickerFragment) {
			((FilePickerFragment) fragment).onBackPress();
		} else
			super.onBackPressed();
	}

}
