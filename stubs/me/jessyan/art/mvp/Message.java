// Stand-in for MVPArt (me.jessyan:art, not served): the message a presenter fills and hands back to its IView target.
package me.jessyan.art.mvp;

public final class Message {
    public int what;
    public int arg1;
    public String str;
    public Object obj;
    public Object[] objs;
    public String mailMsg;
    // Names some callers read for what, str and obj; presenters do not set them.
    public int a;
    public String d;
    public Object f;
    private IView target;

    private Message(IView target, Object[] objs) {
        this.target = target;
        this.objs = objs;
    }

    public static Message obtain(IView target) {
        return new Message(target, null);
    }

    public static Message obtain(IView target, Object[] objs) {
        return new Message(target, objs);
    }

    public IView getTarget() {
        return target;
    }

    public void handleMessageToTarget() {
        if (target == null) throw new IllegalStateException("Message has no target: " + what);
        target.handleMessage(this);
    }
}
