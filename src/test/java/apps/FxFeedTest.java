/*
 * Drives the feed tester's window as a user would. The window is built once on the JavaFX thread,
 * its controls are found by type and grid cell, and the game, the port and the PLAY, PAUSE and
 * STOP buttons are worked there too. A loopback UDP socket on the test side takes what the sender
 * emits. The tests check the datagram sizes for each game and that nothing more arrives once
 * sending is paused or stopped. The scene root is shared by all tests, so openTester must run
 * first, and each test leaves its sending paused or stopped.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class FxFeedTest {

	/**
	 * Root of the one FxFeed scene, set in openTester and searched by find in every test.
	 */
	private static Parent root;

	@BeforeAll
	static void openTester() throws Exception {
		// Platform.startup throws IllegalStateException when the toolkit already runs in this JVM,
		// so that case is ignored and the window still opens.
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		// These static fields of FxFeed are set before start(stage) builds the window.
		FxFeed.sleepMs = 2;
		FxFeed.sleepNs = 0;
		// A Stage may only be made on the FX thread, so the build is queued there and this thread
		// waits for the root.
		root = onFx(() -> {
			Stage stage = new Stage();
			new FxFeed().start(stage);
			return stage.getScene().getRoot();
		});
	}

	@AfterAll
	static void endSender() {
		// Runs once after all tests of the class; the flag is static, so it stays false for the
		// rest of the JVM.
		FxFeed.running = false;
	}

	/**
	 * PLAY sends the chosen game's packets, each in a size its receiver takes (F1 2012 160 bytes,
	 * F1 2015 and 2016 280 bytes...), and PAUSE stops them.
	 */
	@ParameterizedTest
	@CsvSource({
			"AC, 5 213 297 329 409 581 685",
			"ACC, 841 861 1629",
			"AMS2, 12 24 308 559 1040 1063 1136 1164 1452",
			"PC2, 12 24 308 559 1040 1063 1136 1164 1452",
			"R3E, 39320",
			"DR2, 264",
			"GRID2, 264",
			"F1_2012, 160",
			"F1_2013, 264",
			"F1_2014, 264",
			"F1_2015, 280",
			"F1_2016, 280",
			"F1_2017, 1289",
			"F1_2020, 28 29 33 35 251 839 1102 1169 1190 1213 1307 1344 1464",
			"F1_2021, 28 29 33 35 42 625 839 882 970 1058 1102 1155 1191 1257 1347 1464",
			"F1_2022, 28 29 33 35 40 42 632 948 972 1015 1058 1102 1155 1191 1257 1347 1464",
			"F1_2018, 25 147 841 1061 1082 1085 1341",
			"F1_2019, 32 149 843 1104 1143 1343 1347" })
	void playSendsTheGamesPacketsAndPauseStopsThem(FeedSource mode, String sizes) throws Exception {
		// Port 0 lets the system pick a free loopback port, which is then typed into the port
		// field; try-with-resources closes the socket at the end.
		try (DatagramSocket client = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			// With a timeout, a missing datagram makes receive throw SocketTimeoutException
			// instead of blocking the test forever.
			client.setSoTimeout(3000);
			@SuppressWarnings("unchecked")
			ComboBox<FeedSource> modes = (ComboBox<FeedSource>) find(n -> n instanceof ComboBox);
			// The port field is the TextField in grid row 2, column 1, and PLAY is the first
			// Button met in column 0, in find's depth-first order.
			TextField port = (TextField) find(n -> n instanceof TextField && Integer.valueOf(2).equals(GridPane.getRowIndex(n)) && Integer.valueOf(1).equals(GridPane.getColumnIndex(n)));
			Button play = (Button) find(n -> n instanceof Button && Integer.valueOf(0).equals(GridPane.getColumnIndex(n)));
			onFx(() -> {
				modes.setValue(mode);
				port.setText(Integer.toString(client.getLocalPort()));
				// setText raises no key event, so a KEY_RELEASED is fired by hand for whatever
				// listens to typing in the field.
				port.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.DIGIT0, false, false, false, false));
				play.fire();
				return null;
			});
			// 65536 bytes exceeds the largest UDP payload, so getLength is always the full size
			// that was sent.
			byte[] buffer = new byte[65536];
			// Each of twenty datagrams must have a size listed in the row; "F1_2015, 280" splits
			// to the single entry "280", so any other length fails.
			for (int i = 0; i < 20; i++) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				client.receive(packet);
				String size = Integer.toString(packet.getLength());
				assertTrue(Arrays.asList(sizes.split(" ")).contains(size), mode + " sent " + size + " bytes");
			}
			// The same button fired again is the pause.
			onFx(() -> {
				play.fire();
				return null;
			});
			// Datagrams sent before the pause took hold may still sit in the socket buffer. They
			// are read off until a receive waits 100 ms in vain.
			Thread.sleep(100);
			client.setSoTimeout(100);
			try {
				while (true)
					client.receive(new DatagramPacket(buffer, buffer.length));
			} catch (SocketTimeoutException drained) {
			}
			// A further 500 ms with nothing received shows that the sender has really paused.
			client.setSoTimeout(500);
			assertThrows(SocketTimeoutException.class, () -> client.receive(new DatagramPacket(buffer, buffer.length)));
		}
	}

	/** STOP ends the sending and sets the button back to PLAY. */
	@org.junit.jupiter.api.Test
	void stopEndsTheSending() throws Exception {
		try (DatagramSocket client = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			client.setSoTimeout(3000);
			@SuppressWarnings("unchecked")
			ComboBox<FeedSource> modes = (ComboBox<FeedSource>) find(n -> n instanceof ComboBox);
			TextField port = (TextField) find(n -> n instanceof TextField && Integer.valueOf(2).equals(GridPane.getRowIndex(n)) && Integer.valueOf(1).equals(GridPane.getColumnIndex(n)));
			Button play = (Button) find(n -> n instanceof Button && Integer.valueOf(0).equals(GridPane.getColumnIndex(n)));
			// STOP is the first Button in grid column 1.
			Button stop = (Button) find(n -> n instanceof Button && Integer.valueOf(1).equals(GridPane.getColumnIndex(n)));
			onFx(() -> {
				modes.setValue(FeedSource.F1_2022);
				port.setText(Integer.toString(client.getLocalPort()));
				port.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.DIGIT0, false, false, false, false));
				play.fire();
				return null;
			});
			byte[] buffer = new byte[65536];
			// One datagram proves sending had begun before STOP is pressed.
			client.receive(new DatagramPacket(buffer, buffer.length));
			onFx(() -> {
				stop.fire();
				return null;
			});
			Thread.sleep(100);
			client.setSoTimeout(100);
			try {
				while (true)
					client.receive(new DatagramPacket(buffer, buffer.length));
			} catch (SocketTimeoutException drained) {
			}
			client.setSoTimeout(500);
			assertThrows(SocketTimeoutException.class, () -> client.receive(new DatagramPacket(buffer, buffer.length)));
			// The label is read on the FX thread; after STOP it must contain PLAY again.
			assertTrue(onFx(play::getText).contains("PLAY"));
		}
	}

	/** A sleep of a million ns or more, which Thread.sleep refuses, is refused as a bad entry, so the sender goes on. */
	@org.junit.jupiter.api.Test
	void aSleepOfAMillionNanosecondsIsRefusedAndSendingGoesOn() throws Exception {
		try (DatagramSocket client = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			client.setSoTimeout(3000);
			@SuppressWarnings("unchecked")
			ComboBox<FeedSource> modes = (ComboBox<FeedSource>) find(n -> n instanceof ComboBox);
			// The sleep field is taken by position, as the fifth child of the combo box's parent.
			TextField sleepNs = (TextField) modes.getParent().getChildrenUnmodifiable().get(4);
			TextField port = (TextField) find(n -> n instanceof TextField && Integer.valueOf(2).equals(GridPane.getRowIndex(n)) && Integer.valueOf(1).equals(GridPane.getColumnIndex(n)));
			Button play = (Button) find(n -> n instanceof Button && Integer.valueOf(0).equals(GridPane.getColumnIndex(n)));
			onFx(() -> {
				modes.setValue(FeedSource.F1_2022);
				port.setText(Integer.toString(client.getLocalPort()));
				port.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.DIGIT0, false, false, false, false));
				// 1000000 ns is a full millisecond; Thread.sleep(long, int) throws
				// IllegalArgumentException for nanos outside 0 to 999999.
				sleepNs.setText("1000000");
				sleepNs.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.DIGIT0, false, false, false, false));
				play.fire();
				return null;
			});
			byte[] buffer = new byte[65536];
			// Three datagrams, each within the 3 s timeout, show the sender kept going after the
			// refused entry.
			for (int i = 0; i < 3; i++)
				client.receive(new DatagramPacket(buffer, buffer.length));
			onFx(() -> {
				// Pauses sending before try-with-resources closes the socket.
				play.fire();
				return null;
			});
		}
	}

	/**
	 * Reads the scene graph on the FX thread and returns the first node passing the test, or null.
	 */
	private static Node find(java.util.function.Predicate<Node> test) throws Exception {
		return onFx(() -> find(root, test));
	}

	/**
	 * Depth-first: each child is tested before its own descendants are searched, so a match high
	 * in the tree wins over a deeper one.
	 */
	private static Node find(Parent parent, java.util.function.Predicate<Node> test) {
		for (Node node : parent.getChildrenUnmodifiable()) {
			if (test.test(node))
				return node;
			if (node instanceof Parent) {
				Node found = find((Parent) node, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Queues the task with runLater and blocks until it has run; an exception it throws comes back
	 * from get wrapped in ExecutionException. Calling this on the FX thread itself would wait
	 * forever.
	 */
	private static <T> T onFx(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		Platform.runLater(future);
		return future.get();
	}
}
