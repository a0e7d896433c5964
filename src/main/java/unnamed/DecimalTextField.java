/*
 * Text field whose key filter lets only digits and the dot be typed.
 */
package unnamed;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

public final class DecimalTextField extends TextField {

    public DecimalTextField() {
        super();

        // Only allow numeric values and dot
        this.addEventFilter(KeyEvent.KEY_TYPED, t -> {
            // Only the last character of the typed string is tested: '7' or '.' pass, while 'a' is
            // consumed.
            char c = t.getCharacter().toCharArray()[t.getCharacter().toCharArray().length - 1];
            if (c < '0' || c > '9') {
                if (!(c == '.')) {
                    t.consume();
                }
            }
        });
    }
}
