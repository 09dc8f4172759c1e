// Replacement written from the picker dialogs' calls: told when a wheel starts moving under the
// user's finger and when it has settled on an item.
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
