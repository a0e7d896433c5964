/*
 * Prints the current time, then every installed font family name, five names per line separated by
 * " | ", and exits without ever showing a window.
 */
package apps;

import java.time.LocalTime;
import java.util.Iterator;

import javafx.application.Application;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class Fonts extends Application {

	public static void main(String[] args) {
		launch(args);
	}
	
	@Override
	public void start(Stage primaryStage) {
		// retrieve, enumerate and print all fonts installed on this machine, exit
		System.out.println("" + LocalTime.now());
		int counter = 0;
		Iterator<String> f = Font.getFamilies().iterator();
		while (f.hasNext()) {
			System.out.print(f.next());
			// The counter values 4, 9, 14 and so on mark the fifth name of each row, so a line
			// break follows those names and a separator follows the others.
			if (counter % 5 == 4)
				System.out.println("");
			else
				System.out.print(" | ");
			counter++;
		}
		System.out.println("");
		System.exit(0);
	}
}
