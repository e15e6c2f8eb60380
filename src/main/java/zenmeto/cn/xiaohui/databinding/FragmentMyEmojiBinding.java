/*
 * Gives typed access to the root LinearLayout and eight child views of the fragment_my_emoji
 * layout: images, an empty-state layout, a button, an edit field, a SlideRecyclerView from the
 * widget.swipe package and a SmartRefreshLayout. inflate builds the tree and passes the root to
 * bind. bind resolves each child by id and either returns a fully populated binding or throws
 * NullPointerException naming the first id it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class FragmentMyEmojiBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final ImageView bannerImage;
	@NonNull
	public final LinearLayout emptyLayout;
	@NonNull
	public final ImageView searchImage;
	@NonNull
	public final ImageView searchDeleteImage;
	@NonNull
	public final Button jumpStoreButton;
	@NonNull
	public final SlideRecyclerView upcomingList;
	@NonNull
	public final EditText searchEditText;
	@NonNull
	public final SmartRefreshLayout refreshLayout;

	private FragmentMyEmojiBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView bannerImage, @NonNull LinearLayout emptyLayout, @NonNull ImageView searchImage, @NonNull ImageView searchDeleteImage, @NonNull Button jumpStoreButton, @NonNull SlideRecyclerView upcomingList, @NonNull EditText searchEditText, @NonNull SmartRefreshLayout refreshLayout) {
		this.rootView = rootView;
		this.bannerImage = bannerImage;
		this.emptyLayout = emptyLayout;
		this.searchImage = searchImage;
		this.searchDeleteImage = searchDeleteImage;
		this.jumpStoreButton = jumpStoreButton;
		this.upcomingList = upcomingList;
		this.searchEditText = searchEditText;
		this.refreshLayout = refreshLayout;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		// Returns the view that bind received, typed as LinearLayout because bind cast it.
		return rootView;
	}

	@NonNull
	public static FragmentMyEmojiBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentMyEmojiBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is used here only for layout parameters. addView below attaches the root when
		// asked, and it needs a non-null parent in that case.
		View root = inflater.inflate(R.layout.fragment_my_emoji, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentMyEmojiBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its id.
		int id;
		// Lookups run in field order, and each assignment to id comes before its lookup. If
		// rv_upcoming is missing, the message names rv_upcoming; a missing srlFgUpComing is
		// reported only after the seven earlier views were found.
		missingId: {
			id = R.id.banner_iv;
			ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
			if (bannerImage == null) {
				break missingId;
			}

			id = R.id.empty_layout;
			LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
			if (emptyLayout == null) {
				break missingId;
			}

			id = R.id.iv_search;
			ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
			if (searchImage == null) {
				break missingId;
			}

			id = R.id.iv_search_del;
			ImageView searchDeleteImage = ViewBindings.findChildViewById(rootView, id);
			if (searchDeleteImage == null) {
				break missingId;
			}

			id = R.id.jump_store_btn;
			Button jumpStoreButton = ViewBindings.findChildViewById(rootView, id);
			if (jumpStoreButton == null) {
				break missingId;
			}

			// The field upcomingList takes the view with id rv_upcoming, typed as the
			// swipe-package SlideRecyclerView.
			id = R.id.rv_upcoming;
			SlideRecyclerView upcomingList = ViewBindings.findChildViewById(rootView, id);
			if (upcomingList == null) {
				break missingId;
			}

			id = R.id.search_edit;
			EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
			if (searchEditText == null) {
				break missingId;
			}

			id = R.id.srlFgUpComing;
			SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
			if (refreshLayout == null) {
				break missingId;
			}

			// The root cast to LinearLayout throws ClassCastException when bind is given a root of
			// another type.
			return new FragmentMyEmojiBinding((LinearLayout) rootView, bannerImage, emptyLayout,
					searchImage, searchDeleteImage, jumpStoreButton, upcomingList, searchEditText,
					refreshLayout);
		}
		// Only a break out of the block reaches this line, so every successful path returns before
		// it.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
