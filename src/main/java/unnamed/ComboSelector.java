package unnamed;

import javafx.scene.control.ComboBox;

//  A ComboBox with a key-pressed handler
public final class ComboSelector<T> extends ComboBox<T> {

    public ComboSelector() {
        // No case matches, so every key press passes through unchanged.
        this.setOnKeyPressed((key) -> {
            switch (key.getCode()) {
                default: {
                    break;
                }
            }

        });
    }
}
