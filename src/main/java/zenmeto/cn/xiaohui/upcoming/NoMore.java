/*
 * Immutable footer marker: the adapter finds it with instanceof to show the no-more row and never
 * reads its name.
 */
package zenmeto.cn.xiaohui.upcoming;

public class NoMore {
    private final String name;

    public NoMore(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "NoMore{" +
                "name='" + name + '\'' +
                '}';
    }
}
