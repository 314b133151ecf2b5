// Stand-in for the SpinnerDialog library (in.galaxyofandroid.spinerdialog), which no registry serves:
// the callback a SpinnerDialog calls with the picked item and its position.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
