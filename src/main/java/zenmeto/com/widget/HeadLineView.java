/*
 * Vertical ticker that shows adapter items one at a time and scrolls up to the next on a timer.
 * setAdapter resets the scroll state, builds at most two children of the view's own layout height,
 * and starts a Handler loop. Each tick reschedules itself, scrolls by one item height over
 * duringTime, and advances the index so the children are rebound to the next items. The loop runs
 * only when the adapter has more than one item.
 */
package zenmeto.com.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class HeadLineView extends LinearLayout {

  private BaseAdapter adapter;

  private static final int INITIAL_COUNT = 2;

  private int duringTime=2000;

  Scroller scroller;

  private int currentIndex = 0;

  public HeadLineView(Context context) {
    this(context, null);
    initHandler();
  }

  private void reset() {
    currentIndex = 0;
    // The Scroller is created only here, so smoothScrollBy and computeScroll do nothing until an
    // adapter is set.
    scroller = new Scroller(getContext());
    scrollTo(0, 0);
  }

  private void fillViews() {
    if (adapter == null)return;
    int count = adapter.getCount();
    if (count>1){
      for (int i = 0; i < INITIAL_COUNT; i++) {
        fillView(i);
      }
    }else if (count==1){
      fillView(0);
    }
  }

  private Handler autoScrollHandler = null;

    private void initHandler() {
    autoScrollHandler=new Handler() {
      @Override
      public void handleMessage(Message msg) {
        // Clearing pending ticks first keeps just one message queued, even when resumeAuto has
        // already scheduled one.
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0,duringTime);
        smoothScrollBy(0,  getLayoutParams().height);
        advance();
      }
    };
  }

  private void advance() {
    currentIndex++;
    fillViews();
  }
  @Override public void computeScroll() {
    if (scroller == null)return;
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    }
    super.computeScroll();
  }

  void fillView(int vi) {
    if (adapter == null)return;
    // With 3 items and currentIndex 2, slot 0 shows item 2 and slot 1 wraps round to item 0.
    int index = (currentIndex + vi) % adapter.getCount();
    // An existing child is passed as convertView, and the returned view is added only to an empty
    // slot. The adapter therefore has to rebind the given child in place.
    View view = adapter.getView(index, vi < getChildCount() ? getChildAt(vi) : null, null);
    if (view == null)return;
    if (vi >= getChildCount()) {
      addView(view, LayoutParams.MATCH_PARENT, getLayoutParams().height);
    }
  }

  public void initContentView() {
    fillViews();
    resumeAuto();
  }

  public void pauseAuto(){
      if (autoScrollHandler!=null)
      autoScrollHandler.removeMessages(0);
  }

  public void resumeAuto(){
    if (autoScrollHandler!=null  && adapter!=null){
      int count = adapter.getCount();
      if (count>1){
        pauseAuto();
        autoScrollHandler.sendEmptyMessageDelayed(0,duringTime);
      }
    }
  }

  public void setAdapter(BaseAdapter adapter) {
    if (adapter == null)return;
    this.adapter = adapter;
    pauseAuto();
    reset();
    removeAllViews();
    initContentView();
  }


  public void setDuringTime(int duringTime){
    this.duringTime = duringTime;
  }


  public void smoothScrollBy(int dx, int dy) {
    if (scroller == null)return;
    // Each scroll starts at y 0 and lasts duringTime, the same as the tick interval, so it ends
    // about when the next tick starts another.
    scroller.startScroll(scroller.getFinalX(), 0, dx, dy, duringTime);
    invalidate();
  }

  public HeadLineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    initHandler();
  }

  public HeadLineView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    initHandler();
  }


}
