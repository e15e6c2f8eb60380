/*
 * Holds a formatted message, its argument array and an optional throwable, set only by the
 * constructors. NULL_TUPLE is one shared instance whose three fields are all null.
 */
package zenmeto.cn.xiaohui.pluginmanager;

/**
 * Shadow,LoggerFactory中使用到
 */
class FormattingTuple {

    public static FormattingTuple NULL_TUPLE = new FormattingTuple(null);

    private String message;
    private Throwable throwable;
    private Object[] argArray;

    public FormattingTuple(String message) {
        this(message, null, null);
    }

    public Object[] getArgArray() {
        return argArray;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public FormattingTuple(String message, Object[] argArray, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
        this.argArray = argArray;
    }

}
