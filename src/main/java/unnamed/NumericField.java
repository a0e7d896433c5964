package unnamed;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

//  TextField which allows only digits and . to be typed into it
public final class NumericField extends TextField {
    public NumericField() {
        // Only the last character of each typed string is checked, and '.' is allowed any number
        // of times, so "1.2.3" can be typed. Pasted text does not pass through this filter.
        this.addEventFilter(KeyEvent.KEY_TYPED, textHandler -> {
            char last;
            if ((last = textHandler.getCharacter().toCharArray()[textHandler.getCharacter().toCharArray().length - 1]) != '.') {
                if (last < '0' || last > '9') {
                    textHandler.consume();
                }
            }
        });
    }


}
