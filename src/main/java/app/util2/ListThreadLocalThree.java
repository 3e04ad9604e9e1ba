/*
 * Thread-local that gives each thread its own ArrayList, created empty on that thread's first get.
 */
package app.util2;

import java.util.ArrayList;

public final class ListThreadLocalThree extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new ArrayList();
    }
}
