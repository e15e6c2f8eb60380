/*
 * Callbacks the upcoming list adapter fires for row taps, check changes, deletes, forwards and
 * section toggles.
 */
package zenmeto.cn.xiaohui.upcoming;

import java.util.List;

public interface ItemHandleListener {
    void itemClicked(Object item);

    void itemCheck(Object item, List<Object> allItems);

    void deleteUpcoming(Object upcoming, List<Object> allItems);

    void forwardUpcoming(Object upcoming);

    void addTaskWithTodo(UpcomingTaskBean upcomingTaskBean);

    void onSectionStateChanged();
}
