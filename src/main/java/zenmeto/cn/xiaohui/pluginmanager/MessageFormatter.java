package zenmeto.cn.xiaohui.pluginmanager;

/**
 * Fills each "{}" of a log pattern with the next argument; a trailing Throwable no "{}" takes becomes the throwable.
 */
final class MessageFormatter {

    private MessageFormatter() {
    }

    static FormattingTuple format(String pattern, Object arg) {
        return arrayFormat(pattern, new Object[]{arg});
    }

    static FormattingTuple format(String pattern, Object arg1, Object arg2) {
        return arrayFormat(pattern, new Object[]{arg1, arg2});
    }

    static FormattingTuple arrayFormat(String pattern, Object[] args) {
        // A null pattern or null args is returned unchanged, with no throwable.
        if (pattern == null || args == null) return new FormattingTuple(pattern, args, null);
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        int from = 0, used = 0;
        while (used < args.length) {
            int at = pattern.indexOf("{}", from);
            // Placeholders beyond the arguments stay as literal {}; no escaping is recognized.
            if (at < 0) break;
            // Arguments go through String.valueOf, so a null prints as null.
            sb.append(pattern, from, at).append(String.valueOf(args[used++]));
            from = at + 2;
        }
        sb.append(pattern, from, pattern.length());
        Object last = args.length > 0 ? args[args.length - 1] : null;
        // E.g. "x={}" with [5, ex] uses only 5, so ex becomes the throwable; "{} {}" with [5, ex]
        // uses both and gives none.
        Throwable t = used < args.length && last instanceof Throwable ? (Throwable) last : null;
        return new FormattingTuple(sb.toString(), args, t);
    }
}
