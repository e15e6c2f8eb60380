/*
 * Vertical ticker that shows one adapter item at a time and scrolls up on a timer. setAdapter
 * clears the scroll state and children, fills at most two slots sized to this view's layout
 * height, and starts a self-rescheduling Handler loop. Each tick scrolls one item height over
 * duringTime and then bumps currentIndex so the slots are rebound to the following items.
 * pauseAuto and resumeAuto stop and restart the loop, which runs only when the adapter has two or
 * more items.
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

public class HeaderView extends LinearLayout {

  private BaseAdapter adapter;

  private static final int INITIAL_COUNT = 2;

  private int duringTime=2000;

  Scroller scroller;

  private int currentIndex = 0;

  public HeaderView(Context context) {
    this(context, null);
    initHandler();
  }

  private void reset() {
    currentIndex = 0;
    // The only place the Scroller is made, so scrolling is inert until an adapter has been set.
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
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0,duringTime);
        // Scroll distance and child height both come from getLayoutParams().height, so the view
        // needs layout params whose height is one item's height.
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
    // The index wraps by the item count: with 4 items, currentIndex 3 and slot 1, item 0 is shown.
    int index = (currentIndex + vi) % adapter.getCount();
    // A slot that already has a child is rebound through convertView, and nothing new is added
    // there. Only an adapter that updates the passed child changes what is shown.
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
    // Every scroll runs from y 0 to one item height over duringTime, matching the tick interval.
    scroller.startScroll(scroller.getFinalX(), 0, dx, dy, duringTime);
    invalidate();
  }

  public HeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    initHandler();
  }

  public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    initHandler();
  }


}
