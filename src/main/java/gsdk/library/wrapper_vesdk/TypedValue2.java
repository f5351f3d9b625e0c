/*
 * Holds one boxed value with an int tag naming its kind; each typed setter writes both together,
 * and getType and getValue read them back.
 */
package gsdk.library.wrapper_vesdk;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypedValue2 {
    public static ChangeQuickRedirect redirect;
    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_DOUBLE = 4;
    public static final int TYPE_FLOAT = 3;
    public static final int TYPE_INT = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_STRING = 5;
    /**
     * This is the tag of a new instance before any setter runs, when getValue returns null.
     */
    public static final int TYPE_UNSET = -1;
    private Object value;
    /**
     * The field is public and writable directly; only the setters change value along with it.
     */
    public int type = -1;

    /**
     * CLASS retention keeps the annotation in class files but hides it from runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface TypeTag {
    }

    /**
     * The parameter is boxed, so a null value still sets the tag.
     */
    public void setBoolean(Boolean value) {
        this.type = 0;
        this.value = value;
    }

    public void setInt(Integer value) {
        this.type = 1;
        this.value = value;
    }

    public void setLong(Long value) {
        this.type = 2;
        this.value = value;
    }

    public void setFloat(Float value) {
        this.type = 3;
        this.value = value;
    }

    public void setDouble(Double value) {
        this.type = 4;
        this.value = value;
    }

    public void setString(String value) {
        this.type = 5;
        this.value = value;
    }

    public int getType() {
        return this.type;
    }

    public Object getValue() {
        return this.value;
    }
}
