package gsdk.impl.main;

/** How the picture stands in the view: its rotation in degrees, clockwise. */
public class ViewParams {
    public final int rotation;

    public ViewParams(int rotation) {
        this.rotation = rotation;
    }

    /** A quarter or three-quarter turn lays the picture on its side. */
    public boolean isRotated() {
        return Math.abs(rotation) % 180 == 90;
    }
}
