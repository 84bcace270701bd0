/*
 * Callback that receives one letter from "A" to "Z", as picked on WaveSideBarView.
 */
package m.tri.readnumber.customview;

public interface LetterChangeListener {
    void onLetterChanged(String letter);
}
