/*
 * Gives typed access to the root and five child views of the fragment_main_search layout. inflate
 * builds the view tree and passes its root to bind. bind finds each child by id, casts the root to
 * ConstraintLayout and returns a binding whose fields stay fixed for its lifetime. The
 * one-argument inflate forwards a null parent and no attachment.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentMainSearchBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ProgressBar loadingProgress;
	@NonNull
	public final LinearLayout mainLayout;
	@NonNull
	public final RecyclerView searchResultList;
	@NonNull
	public final TextView emptyDataText;
	@NonNull
	public final LinearLayout loadingLayout;

	private FragmentMainSearchBinding(@NonNull ConstraintLayout rootView,
			@NonNull ProgressBar loadingProgress, @NonNull LinearLayout mainLayout, @NonNull RecyclerView searchResultList, @NonNull TextView emptyDataText, @NonNull LinearLayout loadingLayout) {
		this.rootView = rootView;
		this.loadingProgress = loadingProgress;
		this.mainLayout = mainLayout;
		this.searchResultList = searchResultList;
		this.emptyDataText = emptyDataText;
		this.loadingLayout = loadingLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentMainSearchBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates with attachment off, so the parent can supply layout parameters without the
		// view being added. The view is added explicitly only when attachToParent is true, and
		// then parent must not be null or addView throws NullPointerException.
		View root = inflater.inflate(R.layout.fragment_main_search, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentMainSearchBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its id.
		int id;
		// id is set before each lookup, so after a break it still names the view that was not
		// found. For example, if llMain is absent the lookups stop there and the message names
		// llMain, not any of the views after it.
		missingId: {
			id = R.id.ivLoading;
			ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
			if (loadingProgress == null) {
				break missingId;
			}

			id = R.id.llMain;
			LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
			if (mainLayout == null) {
				break missingId;
			}

			id = R.id.rvSearchResult;
			RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
			if (searchResultList == null) {
				break missingId;
			}

			id = R.id.tvEmptyData;
			TextView emptyDataText = ViewBindings.findChildViewById(rootView, id);
			if (emptyDataText == null) {
				break missingId;
			}

			id = R.id.tvLoading;
			// The field named loadingLayout takes the view whose id is tvLoading, read as a
			// LinearLayout.
			LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
			if (loadingLayout == null) {
				break missingId;
			}

			// The root cast throws ClassCastException if the view passed in is not a
			// ConstraintLayout.
			return new FragmentMainSearchBinding((ConstraintLayout) rootView, loadingProgress,
					mainLayout, searchResultList, emptyDataText, loadingLayout);
		}
		// This line is reached only through a break; getResourceName turns the int id into its
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
