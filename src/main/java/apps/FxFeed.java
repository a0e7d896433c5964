/*
 * A JavaFX window that sends UDP datagrams to a chosen IP address and port. Each payload is either
 * read from a chosen debug CSV file or built by a simulated feed, both through FeedReplay. The
 * controls write shared static fields (address, port, feedMode, sleepMs, sleepNs, paused) that one
 * background SenderTask thread reads on every pass. That thread calls buildPayload and then
 * sendPacket, which moves the progress bar and logs every packetInterval packets. The socket must
 * exist before the thread starts, and changes to the IP, the port or the mode close it and connect
 * a new one.
 */
package apps;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.time.LocalTime;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Stage;

/**
 * "Feed tester" sends UDP packets to a client. The packets are either
 * replayed from a debug session saved on disk or built by a simulated feed.
 */
public class FxFeed extends Application {

	/**
	 * Its text is passed as the path to every replay reader call, so an edit takes effect on the
	 * next packet.
	 */
	private static TextField filePathField;
	private static TextField portField;
	/**
	 * Replaced by the selected mode's port on a mode change, or by a typed value.
	 */
	private static int port = 20777;
	private static InetAddress address;
	/**
	 * Numerator of the progress bar. Simulated feeds add one per built payload and addPackets adds
	 * arbitrary amounts. Reset by Stop and by a mode change.
	 */
	private static long packetCount;
	/**
	 * Progress denominator and logging period at once. It is 1000 for simulated modes and 10000
	 * for debug modes, and becomes the file size in bytes when a file is opened.
	 */
	private static long packetInterval;
	static int sleepMs = 50; // default ms between steps
	static int sleepNs = 50; // default ns between steps
	/**
	 * Loop condition of SenderTask; cleared only when the window is closed.
	 */
	static boolean running = true;
	private static final TextFlow logFlow = new TextFlow();
	private static ProgressBar progressBar;
	private static Stage primaryStage;
	private static FeedSource feedMode = FeedSource.F1_2022; // default mode

	/**
	 * Starts true, so the sender thread idles until PLAY is pressed.
	 */
	static boolean paused = true;
	static int counter = 0;

	/**
	 * Kept connected to address:port. Every change of target closes it and replaces it with a new
	 * connected socket.
	 */
	private static DatagramSocket socket;
	/**
	 * Counts successful sends and is handed to the simulated builders. Unlike packetCount, Stop
	 * does not reset it.
	 */
	private static int sentPackets = 0;

	@Override
	public void start(Stage stage) throws Exception {
		try {
			// Failures on any thread, including the sender thread, are printed with the thread
			// name instead of being lost.
			Thread.setDefaultUncaughtExceptionHandler((t, e) ->{
				System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": Uncaught: "+ t.getName() +"\n----------------------------\n"+ e);
				e.printStackTrace(System.out);
			});
			// with ref, to close app
			primaryStage = stage;

			final BorderPane root = new BorderPane();
			
			MenuBar menuBar = new MenuBar();
	        final Menu fileMenu = new Menu("_File");
			final MenuItem open = new MenuItem("_Open file");
			open.setAccelerator(new KeyCodeCombination(KeyCode.O, KeyCombination.CONTROL_DOWN));
			open.setOnAction(actionEvent ->{
				try {
					FileChooser fileChooser = new FileChooser();

					fileChooser.setTitle("Select debug file to load ...");
					File filePath = null;
					// The dialog opens in the folder containing Stub's code source (the jar's
					// directory). If the location cannot be turned into a URI, it opens in the
					// user's home directory.
					CodeSource codeSource = Stub.class.getProtectionDomain().getCodeSource();
					try {
						filePath = new File(codeSource.getLocation().toURI().getPath());
						String jarPath = filePath.getParentFile().getAbsolutePath();
						filePath = new File(jarPath);
					} catch (URISyntaxException e) {
						filePath = new File(System.getProperty("user.home"));
					}			
					fileChooser.setInitialDirectory(filePath);
					// The first filter matches only debug files for the current mode, for example
					// debug*<display name>*.csv. The second accepts any debug CSV.
					fileChooser.getExtensionFilters().addAll(
							new ExtensionFilter("Current mode: ", "debug*" + feedMode.getDisplayName() + "*.csv"),
							new ExtensionFilter("Any .csv: ", "debug*.csv")
							);
					//Show open file dialog
					File file = fileChooser.showOpenDialog(stage);
					if (file != null && file.exists()) {
						filePathField.setText(file.getAbsolutePath());
						// The file length in bytes becomes the progress denominator and the
						// logging period for the replay.
						packetInterval = file.length();
						logMessage("file ok: "+ file.getAbsolutePath(), Color.BLACK);
					}
				} catch(Exception e) {
					logMessage("Could not open the file", Color.RED);
					e.printStackTrace(System.out);
				}
			});
			final MenuItem exit = new MenuItem("Exit");
			exit.setOnAction(actionEvent ->{
				stage.close();
				System.exit(0);
			});
			fileMenu.getItems().addAll(open, new SeparatorMenuItem(), exit);

			menuBar.getMenus().addAll(fileMenu);
			final VBox vbox = new VBox();
			final HBox horizontalLayout = new HBox();
			// select data source
			ComboBox<FeedSource> setFeedMode = new ComboBox<>();
			// Modes whose names contain ZERO, RANDOM, SIMPLE or DATA, and DEBUG_FEED_F12016, are
			// left out of the selector.
			for (FeedSource mode: FeedSource.values())
				if (!mode.name().contains("ZERO") && !mode.name().contains("RANDOM") &&
				!mode.name().contains("SIMPLE") && !mode.name().contains("DATA") &&
				!mode.name().contains("DEBUG_FEED_F12016"))
					setFeedMode.getItems().add(mode);
			setFeedMode.getSelectionModel().select(feedMode);
			// The starting interval is 1000 whatever the default mode is. Only a later mode change
			// picks 10000 for debug modes.
			packetInterval = 1000;
			// A mode change restarts the progress count, adopts the mode's own port and
			// reconnects, but leaves the play/pause state unchanged.
			setFeedMode.setOnAction((event) -> {
				feedMode = setFeedMode.getValue();
				if (feedMode.name().contains("DEBUG"))
					packetInterval = 10000;
				else
					packetInterval = 1000;

				packetCount = 0;
				portField.setText( Integer.toString(feedMode.getPort()));
				port = feedMode.getPort();
		        logMessage("Changed port to "+ portField.getText(), Color.BLACK);
				try {
					socket.close();
					// open connection to this client
					socket = new DatagramSocket();
					socket.connect(address, port);
				} catch (SocketException e) {
					e.printStackTrace(System.out);
				}
			});
			setFeedMode.setVisibleRowCount(20);
			// set speed
			TextField sleepMsField = new TextField(Integer.toString(sleepMs));
			TextField sleepNsField = new TextField(Integer.toString(sleepNs));
			// Empty text is ignored so the field can be cleared while typing. A negative value is
			// routed through NumberFormatException so it gets the same red message as non-numeric
			// text.
			sleepMsField.setOnKeyReleased((KeyEvent event) ->{
		        if (sleepMsField.getText().length() > 0) {
				try {
			        int value = Integer.parseInt(sleepMsField.getText());
			        if (value < 0)
			        	throw new NumberFormatException();
			        sleepMs = value;
			        logMessage("Changed sleep to "+ sleepMsField.getText() +"ms, "+sleepNsField.getText()+"ns", Color.BLACK);
					// reconnect() sets paused back to false, so while playing the net effect is a
					// fresh socket, and sending continues at the new speed.
					if (!paused) {
						paused = true;
						reconnect();
					}
		        } catch (NumberFormatException e) {
		        	logMessage("Bad entry for sleep: "+ sleepMsField.getText() +"ms", Color.RED);
		        }
		        }
			});
			sleepMsField.setMaxWidth(35);
			sleepNsField.setOnKeyReleased((KeyEvent event) ->{
		        if (sleepNsField.getText().length() > 0) {
				try {
			        int value = Integer.parseInt(sleepNsField.getText());
			        // Thread.sleep accepts nanoseconds only in 0..999999. A larger value reaching
			        // the sender loop would throw IllegalArgumentException there.
			        if (value < 0 || value > 999999)
			        	throw new NumberFormatException();
			        sleepNs = value;
			        logMessage("Changed sleep to "+ sleepMsField.getText() +"ms, "+sleepNsField.getText()+"ns", Color.BLACK);
					if (!paused) {
						paused = true;
						reconnect();
					}
		        } catch (NumberFormatException e) {
		        	logMessage("Bad entry for sleep: "+ sleepNsField.getText() +"ns", Color.RED);
		        }
		        }
			});
			sleepNsField.setMaxWidth(35);
			// The leading spaces in the label text provide the horizontal spacing.
			Label style1 = new Label("           Sleep ");
			Label style2 = new Label(" ms ");
			Label style3 = new Label(" ns ");
			style1.setPadding(new Insets(0, 1 ,4,3));
	        style2.setPadding(new Insets(0, 3 ,4,1));
			horizontalLayout.getChildren().addAll(setFeedMode, style1, sleepMsField, style2, sleepNsField, style3);
			vbox.getChildren().addAll(menuBar, horizontalLayout);

			root.setTop(vbox);
			horizontalLayout.setAlignment(Pos.BOTTOM_CENTER);
			final HBox hbox = new HBox(); 
			hbox.getChildren().addAll(logFlow);
			root.setBottom(hbox);
			// controls
			final GridPane grid = new GridPane();
			grid.setGridLinesVisible(true);

			// Equal percentages give each column 50% of the width and each row 20% of the height.
			final int COLUMNS = 2;
			final int ROWS = 5;

			for (int i = 0; i < COLUMNS; i++) {
				ColumnConstraints column = new ColumnConstraints();
				column.setPercentWidth(100.0 / COLUMNS);
				column.setHgrow(Priority.ALWAYS);
				column.setFillWidth(true);
				grid.getColumnConstraints().add(column);
			}

			for (int i = 0; i < ROWS; i++) {
				RowConstraints row = new RowConstraints();
				row.setPercentHeight(100.0 / ROWS);
				row.setVgrow(Priority.ALWAYS);
				row.setFillHeight(true);
				grid.getRowConstraints().add(row);
			}
			// file selector: read/show
			filePathField = new TextField("");
			// Validation only logs; buildPayload still uses whatever text the field holds.
			filePathField.setOnKeyReleased((KeyEvent event) -> {
				try {
					Path endFilePath = Paths.get(filePathField.getText());
					if (!new File(filePathField.getText()).exists() || !Files.isRegularFile(endFilePath))
			        	logMessage("No valid file: "+ filePathField.getText(), Color.RED);
					else
				        logMessage("Using file: "+ filePathField.getText(), Color.BLACK);

				} catch (Exception e) {
		        	logMessage("Failed getting filename", Color.RED);
				}
			});
			filePathField.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
			// The path field spans both columns of row 0.
			grid.add(filePathField, 0, 0, 2, 1);
			// labels
			grid.add(new Label("   IP"), 0, 1);
			grid.add(new Label("  Port"), 1, 1);
			// client ip address field
			TextField connectAddress = new TextField("127.0.0.1");
			// A literal IP address is parsed without a lookup. A bad initial value would throw out
			// of start.
			address = InetAddress.getByName(connectAddress.getText());
			connectAddress.setOnKeyReleased((KeyEvent event1) -> {
				try {
					// A text that cannot be resolved logs "Bad IP" and keeps the previous address
					// and socket.
					address = InetAddress.getByName(connectAddress.getText());
			        logMessage("Using IP: "+ connectAddress.getText(), Color.BLACK);
					try {
						socket.close();
						// open connection to this client
						socket = new DatagramSocket();
						socket.connect(address, port);
					} catch (SocketException e) {
						e.printStackTrace(System.out);
					}
					
		        } catch (UnknownHostException e) {
		        	logMessage("Bad IP "+ connectAddress.getText(), Color.RED);
		        }
			});
			connectAddress.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
			grid.add(connectAddress, 0, 2);
			portField = new TextField(Integer.toString(port));
			portField.setOnKeyReleased((KeyEvent event1) ->{
		        // Empty text is ignored. Non-numeric text leaves port and socket unchanged.
		        if (portField.getText().length() > 0) {
				try {
					port = Integer.parseInt(portField.getText());
			        logMessage("Using PORT: "+ portField.getText(), Color.BLACK);
					try {
						socket.close();
						// open connection to this client
						socket = new DatagramSocket();
						socket.connect(address, port);
					} catch (SocketException e) {
						e.printStackTrace(System.out);
					}
		        } catch (NumberFormatException e1) {
		        	logMessage("Bad entry for PORT: "+ portField.getText(), Color.RED);
					e1.printStackTrace(System.out);
		        }
		        }
			});
			portField.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
			grid.add(portField, 1, 2);
			// buttons
			Button playPauseButton = new Button(" PLAY \u23EF ");
			playPauseButton.setOnAction((e) -> {
				// The toggle assigns and tests in one step: after the flip, paused true shows PLAY
				// and paused false shows PAUSE.
				if ((paused = !paused))
					playPauseButton.setText(" PLAY \u23EF");
				else
				 	playPauseButton.setText(" PAUSE \u23F8");
			});
			grid.add(playPauseButton, 0, 3);
			playPauseButton.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);

			Button stopButton = new Button(" STOP \u23F9");
			// Stop pauses the sender, zeroes the counters and the bar, and closes and resets the
			// replay state in FeedReplay.
			stopButton.setOnAction((e) -> {
				try {
					playPauseButton.setText(" PLAY \u23EF");
					paused = true; // stop thread
					counter = 0; // restart file
					packetCount = 0;
					FeedReplay.closeReader();
					FeedReplay.reset();
					//bar progress
					progressBar.setProgress(0.0);
				} catch (Exception e1) {
					e1.printStackTrace(System.out);
				}
			});
			grid.add(stopButton, 1, 3);
			stopButton.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
			// progress bar starts slightly above 0
			progressBar = new ProgressBar(0.01);
			// spans both columns of the last row
			grid.add(progressBar, 0, 4, 2, 1);
			// The bar's size follows the grid, and the row constraints limit it to its row.
			progressBar.prefWidthProperty().bind(grid.widthProperty());
			progressBar.prefHeightProperty().bind(grid.heightProperty());

			root.setCenter(grid);
			grid.prefWidthProperty().bind(root.widthProperty());
			grid.setAlignment(Pos.CENTER);
			final Scene scene = new Scene(root);
			// open connection to this client
			running = true;
			paused = true;
			try {
				socket = new DatagramSocket();
				socket.connect(address, port);
			} catch (SocketException se) {
				// If no socket can be created, start returns before the stage is shown and before
				// the sender thread exists.
				return;
			}

			// start main thread
			try {
				// This is the only sender thread; everything it reads is the shared static state.
				new Thread(new SenderTask()).start();
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
			
			stage.setTitle("Feed tester, v1.0");
			stage.setScene(scene);
			stage.setWidth(450);
			stage.setHeight(300);
			stage.show();
			// Closing the window clears running and then ends the JVM, which also stops the sender
			// thread.
			stage.setOnCloseRequest(e -> {
				running = false; // on exit
				System.exit(0);
			});
		} catch (Exception ec) {
			throw ec;
		}
	}
	
	/**
	 * Used by the sleep fields while playing. It forces running and unpauses, then reconnects to
	 * the current address and port.
	 */
	private static void reconnect() {
		running = true;
		paused = false;
		// connect to this client
		try {
			socket.close();
			// open connection to this client
			socket = new DatagramSocket();
			socket.connect(address, port);
		} catch (SocketException se) {
				return;
		}
	}

	/**
	 * Sender loop started once by start: sends the next packet unless paused, then sleeps the
	 * chosen ms and ns, until running is cleared on exit. A replay pauses at the end of its file,
	 * where the reader returns null.
	 */
	private static class SenderTask implements Runnable {
		@Override
		public void run() {
			while (running) {
				if (!paused) {
					byte[] payload = buildPayload();
					if (payload == null)
						paused = true;
					else
						sendPacket(payload);
				}
				try {
					// The sleep also runs while paused, so the loop polls paused every sleepMs
					// plus sleepNs. With the defaults of 50 ms and 50 ns, that is at most about 20
					// packets per second.
					Thread.sleep(sleepMs, sleepNs);
				} catch (InterruptedException e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}
	
	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * Debug modes read the next packet from the file in the path field; a null return marks the
	 * end of the file, and SenderTask then pauses. Simulated modes build a packet, some using
	 * sentPackets, and add one to packetCount.
	 */
	static byte[] buildPayload() {
		byte[] payload = null;
		switch (feedMode) {
		case DEBUG_FEED_AC:
			payload = FeedReplay.readSimplePacket(filePathField.getText());
			break;
		case DEBUG_FEED_ACC:
			payload = FeedReplay.readAcPacket(filePathField.getText());
			break;
		case DEBUG_FEED_AMS2:
			payload = FeedReplay.readRacePacket(filePathField.getText());	
			break;
		case DEBUG_FEED_PC2:
			payload = FeedReplay.readRaceSessionPacket(filePathField.getText());	
			break;
		case DEBUG_FEED_DR2:
			payload = FeedReplay.readStaticPacket(filePathField.getText());	
			break;
		case DEBUG_FEED_GRID2:
			payload = FeedReplay.readSessionPacket(filePathField.getText());	
			break;
		case DEBUG_FEED_R3E:
			payload = FeedReplay.readBasicPacket(filePathField.getText());	
			break;
		case DEBUG_FEED_RF2:
			payload = FeedReplay.readTelemetryPacket(filePathField.getText());	
			break;
		case DEBUG_FEED_F12017:
			payload = FeedReplay.buildPacket(sentPackets, filePathField.getText());	
			break;
		case DEBUG_FEED_F12018:
			payload = FeedReplay.readF12017Packet(filePathField.getText());	
			break;
		case DEBUG_FEED_F12019:
			payload = FeedReplay.readF12018Packet(filePathField.getText());
			break;
		case DEBUG_FEED_F12020:
			payload = FeedReplay.readF12019Packet(filePathField.getText());
			break;
		case DEBUG_FEED_F12021:
			payload = FeedReplay.readF12020Packet(filePathField.getText());
			break;
		case DEBUG_FEED_F12022:
			payload = FeedReplay.readF12021Packet(filePathField.getText());
			break;
		case AC: // Assetto Corsa
			payload = FeedReplay.buildAcPacket(sentPackets);
			packetCount++;
			break;
		case ACC: // Assetto Corsa Competizione
			payload = FeedReplay.buildBroadcastPacket(sentPackets);
			packetCount++;
			break;
		case AMS2: // Automobilista 2
			payload = FeedReplay.buildPacket(sentPackets);
			packetCount++;
			break;
		case PC2:
			payload = FeedReplay.buildSimPacket(sentPackets);
			packetCount++;
			break;
		case R3E: // RaceRoom Racing Experience
			payload = FeedReplay.buildTelemetryPacket();
			packetCount++;
			break;
		case DR2: //Dirt Rally 2
			payload = FeedReplay.buildStaticPacket();
			packetCount++;
			break;
			// codemaster
		case GRID2:
			payload = FeedReplay.buildGxPacket();
			packetCount++;
			break;
		case F1_2012:
			payload = FeedReplay.buildSessionPacket();
			packetCount++;
			break;
		case F1_2013:
			payload = FeedReplay.buildEventPacket();
			packetCount++;
			break;
		case F1_2014:
			payload = FeedReplay.buildCarSetupPacket();
			packetCount++;
			break;
		case F1_2015:
			payload = FeedReplay.buildWeatherPacket();
			packetCount++;
			break;
		case F1_2016:
			payload = FeedReplay.buildLapPacket();
			packetCount++;
			break;
		case F1_2017:
			payload = FeedReplay.buildFullPacket(sentPackets);
			packetCount++;
			break;
		case F1_2018:
			payload = FeedReplay.buildCarPacket(sentPackets);
			packetCount++;
			break;
		case F1_2019:
			payload = FeedReplay.buildF1Packet(sentPackets);
			packetCount++;
			break;
		case F1_2020:
			payload = FeedReplay.buildF12019Packet(sentPackets);
			packetCount++;
			break;
		case F1_2021:
			payload = FeedReplay.buildF12021Packet(sentPackets);
			packetCount++;
			break;
		case F1_2022:
			payload = FeedReplay.buildF12022Packet(sentPackets);
			packetCount++;
			break;
		default:
			// An unlisted mode throws out of SenderTask.run. That ends the sender thread, and the
			// default handler set in start reports it.
			throw new UnsupportedOperationException("Not supported yet for Feed " + feedMode);
		}		
		return payload;
	}

	/**
	 * Returns true only after a datagram was actually sent.
	 */
	private static boolean sendPacket(byte[] payload) {
		try {
			if (payload == null)
				return false;

			DatagramPacket sendPacket = new DatagramPacket(payload, payload.length, address, port);
			if (socket != null) {
				socket.send(sendPacket);
				sentPackets++;
				// For example, packetCount 250 against interval 1000 gives 0.25. The update is
				// posted with runLater because this runs on the sender thread.
				final double progress = (double)packetCount / (double)packetInterval;
				Platform.runLater(() -> progressBar.setProgress(progress));
				// For a simulated feed starting at 1000, the log fires at 1000 and the interval
				// becomes 2000. It fires again at 2000 and the interval becomes 4000, so logs fall
				// at 1000, 2000, 4000, 8000 and so on. The bar then drops, for instance from
				// 1000/1000 to 1001/2000, about 0.5.
				if (sentPackets % packetInterval == 0) {
			        logMessage("    " + sentPackets +" packets sent", Color.BLACK);
					// only simulated feeds widen the logging interval
					if (!feedMode.name().contains("DEBUG"))
						packetInterval  <<= 1; // 2*
				}
			} else {
		        logMessage("    " + sentPackets +" clisock null", Color.BLACK);
				return false;
			}
			
			return true;
			
		} catch (Exception e) {
			// The payload length is printed to help trace send failures such as oversized
			// datagrams.
			System.out.println(LocalTime.now() + " : len was " + payload.length );
			e.printStackTrace(System.out);
		} 
		return false;
	}

	/**
	 * The compound assignment truncates the double sum into the long count; for example, 10 plus
	 * 2.7 stores 12.
	 */
	public static double addPackets(double value) {
		packetCount += value;
		return packetCount;
	}
	
	/**
	 * Sets the progress denominator and logging period; for simulated modes sendPacket may later
	 * double it.
	 */
	public static void setPacketInterval(long value) {
		packetInterval = value;
	}

	/**
	 * Keeps at most five log lines. Each of the first five grows the window by 16 pixels; after
	 * that the oldest line is dropped and the new first line loses its leading newline. The
	 * newline prefix is decided on the calling thread, and calls from other threads are posted to
	 * the FX thread.
	 */
	private static void logMessage(String text, Color shade) {
		final Text title = new Text((logFlow.getChildren().isEmpty() ? "" : "\n") + text);
        title.setFill(shade);
		if (!Platform.isFxApplicationThread())
			Platform.runLater(() -> {
				if (logFlow.getChildren().size() < 5){
					primaryStage.setHeight(primaryStage.getHeight() + 16);
					logFlow.getChildren().add(title);
				} else {
					logFlow.getChildren().remove(0);
					// remove a line break to prevent extra space from remaining
					if (logFlow.getChildren().get(0) instanceof Text) {
						Text tempNode = (Text) logFlow.getChildren().get(0);
						tempNode.setText(tempNode.getText().replaceAll("\n", ""));
					}
					logFlow.getChildren().add(title);
				}
			});
		else
			if (logFlow.getChildren().size() < 5){
				primaryStage.setHeight(primaryStage.getHeight() + 16);
				logFlow.getChildren().add(title);
			} else {
				logFlow.getChildren().remove(0);
				// remove a line break to prevent extra space from remaining
				if (logFlow.getChildren().get(0) instanceof Text) {
					Text tempNode = (Text) logFlow.getChildren().get(0);
					tempNode.setText(tempNode.getText().replaceAll("\n", ""));
				}
				logFlow.getChildren().add(title);
			}
		
		return;
	}

} // end app
