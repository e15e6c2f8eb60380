/*
 * Builds screens that stack a custom title bar above a caller-chosen content layout. Either
 * initContentView overload inflates the title-bar layout and the content layout, places them in a
 * new vertical LinearLayout and returns it, then initTitleBar finds the bar's views, colors the
 * bar from the current skin, sets the title and wires the click listeners. Clicks go to the
 * overridable hooks onBackAction, onRightAction and onMoreAction. The fluent setters change the
 * bar's views and return this for chaining. They use fields that only initTitleBar assigns, so
 * they must run after an initContentView call.
 */
package zenmeto.cn.xiaohui.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;

public abstract class BaseTitleActivity extends BaseNeedLoginBizActivity {

	/**
	 * These view fields stay null until initTitleBar runs, so any setter or show method called
	 * earlier fails.
	 */
	private ConstraintLayout actionBar;
	private TextView leftText_round, titleText_round, rightText_round;
	private ImageView backButton, moreButton;
	private LinearLayout titleRoot_round;
	private View backgroundView;

	/**
	 * Runs last in initTitleBar, because each listener is attached to a view that must already
	 * have been found.
	 */
	private void initEvent() {

		backButton.setOnClickListener(this::onBackButtonClick);
		leftText_round.setOnClickListener(this::onLeftTextClick);
		moreButton.setOnClickListener(this::onMoreButtonClick);
		rightText_round.setOnClickListener(this::onRightTextClick);

	}

	private void onClick(View v) {
		finish();
	}

	/**
	 * Looks up every view by id inside titleBarView rather than the activity, so it works before
	 * the returned root is shown.
	 */
	private void initTitleBar(String titleName, View titleBarView) {
		actionBar = (ConstraintLayout) titleBarView.findViewById(R.id.actionBar);

		leftText_round = (TextView) titleBarView.findViewById(R.id.tv_left);
		titleText_round = (TextView) titleBarView.findViewById(R.id.tv_title);
		rightText_round = (TextView) titleBarView.findViewById(R.id.tv_right);

		backButton = (ImageView) titleBarView.findViewById(R.id.toolbar_back);
		moreButton= (ImageView) titleBarView.findViewById(R.id.toolbar_more);
		titleRoot_round = (LinearLayout) titleBarView.findViewById(R.id.ll_title_root);
		backgroundView = titleBarView.findViewById(R.id.view_bg);
		// The title-bar color is a string from the skin entity, parsed into a color int and
		// applied to both the bar and the title root so they match; setTitleBarColor can replace
		// it later.
		int color= CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
		actionBar.setBackgroundColor(color);
		titleRoot_round.setBackgroundColor(color);
		titleText_round.setText(titleName);
		initEvent();
	}

	/**
	 * The back icon and the left text both go through onBackAction, so a subclass overrides one
	 * method to change both.
	 */
	private void onBackButtonClick(View view) {
		// Both handlers ignore the clicked view and only delegate to the hooks.
		onBackAction();
	}
	private void onLeftTextClick(View view) {
		onBackAction();
	}
	private void onMoreButtonClick(View view) {
		onMoreAction();
	}
	private void onRightTextClick(View view) {
		onRightAction();
	}

	/**
	 * The content layout gets MATCH_PARENT in both directions and no top margin; the returned root
	 * is the view that contains both parts.
	 */
	public View initContentView (String titleName, int layoutId){
		//圆角
		View titleBarView= LayoutInflater.from(this).inflate(R.layout.common_desktop_title_bar_round,null);
		// With a null parent the true attach flag has no effect, so the layout's own root view is
		// returned and receives params below.
		View layoutView=LayoutInflater.from(this).inflate(layoutId,null,true);

		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams titleBarParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout rootView=new LinearLayout(this.mContext);
		rootView.setLayoutParams(params);
		rootView.setOrientation(LinearLayout.VERTICAL);
		layoutView.setLayoutParams(params);
		// Adding the title bar first puts it at the top of the vertical stack, with the content
		// under it.
		rootView.addView(titleBarView);
		rootView.addView(layoutView);
		initTitleBar(titleName,titleBarView);
		return rootView;
	}


	// finish掉当前 activity的封装
	protected void onBackAction() {
		// The default back behavior closes the activity; overriding this one method changes both
		// the back icon and the left text.
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 右侧事件
	 */
	protected void onRightAction(){}

	/**
	 * 更多事件
	 */
	protected void onMoreAction(){}

	/**
	 * 右侧图标
	 */
	public BaseTitleActivity setRightDrawable(int rightDrawable) {
		// Setting an icon also makes the more-button visible, so no separate
		// showRightDrawable(true) call is needed.
		moreButton.setImageResource(rightDrawable);
		showRightDrawable(true);
		return this;
	}

	/**
	 * 右侧文字
	 */
	public BaseTitleActivity setRightTxt(String rightTxt){
		// Setting text also makes the right text visible.
		rightText_round.setText(rightTxt);
		showRightTxt(true);
		return this;
	}

	/**
	 * 标题栏背景颜色
	 */
	public BaseTitleActivity setTitleBarColor(int barBackgroundColor) {
		// Takes a color value, not a resource id, and replaces the skin color on both the bar and
		// the title root.
		actionBar.setBackgroundColor(barBackgroundColor);
		titleRoot_round.setBackgroundColor(barBackgroundColor);
		return this;
	}

	/**
	 * 标题文本
	 */
	public BaseTitleActivity setTitleTxt(String title){
		titleText_round.setText(title);
		return this;
	}

	/**
	 * 圆角设置背景颜色
	 */
	public BaseTitleActivity setViewTopRoundColor(int colorId) {
		// Unlike setTitleBarColor, this takes a color resource id and resolves it through the
		// resources before applying it.
		backgroundView.setBackgroundColor(getResources().getColor(colorId));
		return this;
	}


	/**
	 * 圆角设置背景
	 */
	public BaseTitleActivity setViewTopRound(int resource) {
		// The argument is a drawable resource id, applied as the background of the rounded
		// background view.
		backgroundView.setBackgroundResource(resource);
		return this;
	}


	/**
	 * 圆角白底设置背景
	 */
	public BaseTitleActivity setViewTopRoundWhite() {
		backgroundView.setBackgroundResource(R.drawable.bg_top_double_round_12);
		return this;
	}

	/**
	 * 左侧文字
	 */
	public BaseTitleActivity showLeftTxt(boolean isShow){
		// GONE rather than INVISIBLE, so a hidden view takes no space in the bar.
		if(isShow){
			leftText_round.setVisibility(View.VISIBLE);
		}else {
			leftText_round.setVisibility(View.GONE);
		}

		return this;
	}

	/**
	 * 是否显示更多图标
	 */
	public BaseTitleActivity showRightDrawable(boolean isShow){
		if(isShow){
			moreButton.setVisibility(View.VISIBLE);
		}else {
			moreButton.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 是否显示右侧文字
	 */
	public BaseTitleActivity showRightTxt(boolean isShow){
		if(isShow){
			rightText_round.setVisibility(View.VISIBLE);
		}else {
			rightText_round.setVisibility(View.GONE);
		}
		return this;
	}


	/**
	 * Same as the two-argument overload, except that a true flag gives the content a negative top
	 * margin.
	 */
	public View initContentView (String titleName, int layoutId,boolean isSetViewTopRound){
		//圆角
		View titleBarView= LayoutInflater.from(this).inflate(R.layout.common_desktop_title_bar_round,null);
		View layoutView=LayoutInflater.from(this).inflate(layoutId,null,true);

		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams titleBarParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout rootView=new LinearLayout(this.mContext);
		rootView.setLayoutParams(params);
		rootView.setOrientation(LinearLayout.VERTICAL);
		if (isSetViewTopRound) {
			// The negative margin pulls the content up so that it overlaps the bottom 12dp of the
			// title bar.
			params.topMargin = DensityUtil.dp2px(-12);
		}
		layoutView.setLayoutParams(params);
		rootView.addView(titleBarView);
		rootView.addView(layoutView);
		initTitleBar(titleName,titleBarView);
		return rootView;
	}
}
