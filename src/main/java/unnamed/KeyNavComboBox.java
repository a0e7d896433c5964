/*
 * ComboBox that registers a key-pressed handler when it is constructed; the handler's switch has
 * only an empty default branch, so no key triggers any action there.
 */
package unnamed;

import javafx.scene.control.ComboBox;

//  A ComboBox with a key-pressed handler
public final class KeyNavComboBox<T> extends ComboBox<T> {

    public KeyNavComboBox() {
        this.setOnKeyPressed((key) -> {
            switch (key.getCode()) {
                default: {
                    break;
                }
            }

        });
    }
}
