package zenmeto.com.xhbizlib.router;

import java.util.Objects;

public class RouterInterfaceHelp {
    private static volatile RouterInterfaceHelp instance;

    /**
     * Double-checked locking. volatile keeps other threads from seeing a partly built instance.
     */
    public static RouterInterfaceHelp getInstance() {
        if (instance == null) {
            synchronized (RouterInterfaceHelp.class) {
                if (instance == null) {
                    instance = new RouterInterfaceHelp();
                }
            }
        }
        return instance;
    }

    private IUpcomingPops iUpcomingPops;

    public IUpcomingPops getiUpcomingPops() {
        // Throws NullPointerException with this message until setiUpcomingPops has been called
        // with a non-null value.
        return Objects.requireNonNull(iUpcomingPops, "请先初始化IUpcomingPops");
    }

    public void setiUpcomingPops(IUpcomingPops iUpcomingPops) {
        this.iUpcomingPops = iUpcomingPops;
    }
}
