/*
 * Wrapper holding a value that may be null. get throws NoSuchElementException when the value is
 * null, and getIncludeNull returns it as is.
 */
package zenmeto.cn.xiaohui.cof.ben;

import java.util.NoSuchElementException;

public class Optional<M> {
    private final M optional;

    public Optional(M optional) {
        this.optional = optional;
    }

    public M get() {
        if (optional == null) {
            throw new NoSuchElementException("No value present");
        }
        return optional;
    }

    public M getIncludeNull() {
        return optional;
    }
}
