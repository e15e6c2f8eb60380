/*
 * Starts a selection of media by mime type. from binds an Activity, or a Fragment together with
 * its activity, and choose hands this binding and the types to a new SelectionCreator. The static
 * obtain methods read the selected Uris or paths back from a result Intent. The EXTRA and STATE
 * constants name those intent and state entries.
 */
package zenmeto.cn.xiaohui.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    public static final String STATE_SELECTION = "state_selection";

    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        // getActivity returns null for a fragment that is not attached, so the stored activity can
        // be null here.
        return new Matisse(fragment.getActivity(), fragment);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        // Returns a new empty list instead of null when the extra is missing, so callers can
        // iterate without a check.
        return uris == null ? new ArrayList<>() : uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public SelectionCreator choose(Collection<MimeType> mimeTypes) {
        // mediaTypeExclusive defaults to true here.
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Collection<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }
}
