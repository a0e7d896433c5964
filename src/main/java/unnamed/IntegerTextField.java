/*
 * Text field whose key filter drops every typed key except the digits 0 to 9.
 */
package unnamed;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

public final class IntegerTextField extends TextField {

    public IntegerTextField() {
        super();
        // Only allow numeric values
        this.addEventFilter(KeyEvent.KEY_TYPED, t -> {
            // Only the final character is checked: '5' passes, while '.' or '-' is consumed.
            char c = t.getCharacter().toCharArray()[t.getCharacter().toCharArray().length - 1];
            if (c < '0' || c > '9') {
                t.consume();
            }
        });
    }
}
