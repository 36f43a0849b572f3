// Stand-in for htk's ClickableAreasImage library (not served): told which area was tapped, with its bounds in dp.
package htk.lib.areasimage;

public interface OnClickableAreaClickedListener {
    void onClickableAreaTouched(ClickableArea.State state, float x1, float y1, float x2, float y2);
}
