/*
 * Chart marker popup that shows the hour label and today's and yesterday's counts for a
 * highlighted point. The list setters must be called before any entry is highlighted, because
 * refreshContent indexes into those lists. refreshContent also sets the offset that getOffset
 * returns. draw shifts the marker left when it would pass the screen's right edge.
 */
package zenmeto.cn.xiaohui.user.statistics.markerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import zenmeto.cn.xiaohui.user.R;

public class MarkerViewMessageReal extends MarkerView {
    /**
     * refreshContent indexes this array by the entry's x, so x must lie between 0 and 23.
     */
    private String[] timeNodes={   "00:00", "01:00", "02:00", "03:00", "04:00" ,"05:00",
            "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
            "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};

    private TextView markerText;
    private MPPointF offset;
    private List<Entry> todayList;
    private List<Entry> yasList;
    private List<Entry> lastWeekList;


    public MarkerViewMessageReal(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = findViewById(R.id.text);
    }

    /**
     * Keeps the marker from running past the right edge of the screen.
     */
    @Override
    public void draw( Canvas canvas, float posx, float posy) {
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);


        // The bound check uses half the marker width plus 150 pixels. For example, a 200px marker
        // on a 1080px-wide screen moves any posx above 830 back to 830.
        int width=getWidth()/2+150;
        float  x=posx;

        if (x+width>point.x)
            x=point.x-width;

        super.draw(canvas, x, posy);
    }

    @Override
    public MPPointF getOffset(){
        return offset;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)

    @Override
    public void refreshContent( Entry e,  Highlight highlight){
        // Truncates x to an int and uses it as the index into timeNodes and both count lists.
        int x=(int)e.getX();
        String content="";
        String timeNode=timeNodes[x];
        content+=timeNode;
        if (x<todayList.size()){
            int countToday=Float.valueOf(todayList.get(x).getY()).intValue();
            content+="\n"+"今日："+countToday;
        }else {
            // Adds an empty line when today's list is shorter than x, so the text stays three
            // lines.
            content+="\n";
        }

        // Yesterday's list can be shorter than x. An empty line then keeps the text at three lines.
        if (x<yasList.size()){
            float yasCount= yasList.get(x).getY();
            int count=Float.valueOf(yasCount).intValue();
            content+="\n"+"昨日："+count;
        }else {
            content+="\n";
        }
        markerText.setText(content);
        // Centres the marker horizontally on the point and places it 10 pixels above it; getOffset
        // returns this value.
        offset=new MPPointF(-(getWidth() / 2), -(getHeight() + 10));
        super.refreshContent(e, highlight);
    }

    public void setListLastWeek(List<Entry> listLastWeek){
        this.lastWeekList=listLastWeek;
    }

    public void setListToday(List<Entry> listToday){
        this.todayList=listToday;
    }

    public void setListYesterday(List<Entry> listYasterday){
        this.yasList=listYasterday;
    }



}
