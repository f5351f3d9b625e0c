/*
 * Abstract task whose subclasses implement execute and can store a result object in the protected
 * value field.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ObjectHolderTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Object value;

    public abstract void execute();

    protected void setValue(Object obj) {
        this.value = obj;
    }
}
