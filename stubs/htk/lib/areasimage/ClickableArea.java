// Stand-in for htk's ClickableAreasImage library (not served): one tappable rectangle, in dp of the picture, with the state it carries.
package htk.lib.areasimage;

public class ClickableArea {
    final int x;
    final int y;
    final int w;
    final int h;
    final State state;

    public ClickableArea(int x, int y, int w, int h, State state) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.state = state;
    }

    public static class State {
    }
}
