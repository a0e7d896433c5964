package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalTime;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/** 
 * Track samples read from and written to a track CSV file (plain or zipped as .trackz).
 */
public final class TrackFile
	{					
	SampleList		track;
	private static	String	SEPARATOR = ",";	// CSV, comma Separated Values	
												
	/** ordered */
	private ColumnSpec[]	columns;
	
	/**
	 * Values of the last parsed data row. A row that fails to parse repeats them, and load appends
	 * them once more at the end.
	 */
	private float[]			lastValues;
	
	private float			scale = 1.0F;
	
	/**
	 * Creates an empty TrackFile.
	 */
	public TrackFile() {
		this.track = new SampleList();
		// Six slots indexed by TrackFileColumn code. A null slot means the header had no such
		// column.
		this.columns = new ColumnSpec[6];
	}

	/**
	 * Creates a TrackFile from the samples of the given lap data.
	 */
	public TrackFile(Lap lap) {

		this.track = new SampleList();
		this.track.setInfo(lap.getBasicData()); 

		TelemetrySample s = null;

		// Entries are numbered from 1 to lapCount inclusive.
		for (int ll = 1; ll <= lap.lapCount(); ll++) {

			try {
				s = new TelemetrySample(

						lap.getLap(ll).getLapDistance(),
						lap.getLap(ll).getPosX(),
						lap.getLap(ll).getPosZ(),
						lap.getLap(ll).getPosY(),

						lap.getLap(ll).getDrs(),
						lap.getLap(ll).getSector());

			} catch (NullPointerException e) {
				// A NullPointerException while reading an entry ends the loop, and samples already
				// added are kept.
				RaceTelemetryHub.logException(e);
				break;
			}

			// A sample is kept only if 0 <= distance <= track length and at least one position is
			// non-zero.
			if (lap.getLap(ll).getLapDistance() > lap.getLap(ll).getTrackLength() ||
					lap.getLap(ll).getLapDistance() < 0) {

				// distance outside the lap: the sample is skipped

			} else if (lap.getLap(ll).getPosX() != 0.0f ||
					lap.getLap(ll).getPosZ() != 0.0f ||
					lap.getLap(ll).getPosY() != 0.0f) {
				this.addSample(s);
			}

		}
		
		this.columns = new ColumnSpec[6];

	}
	
	/**
	 * Uses the given SampleList as pre-loaded data.
	 * The constructor does not load the file, allowing to share a SampleList between instances
	 *
	 */
	public TrackFile(SampleList sampleList) {
		this.track = new SampleList();
		
		track = sampleList;
		
		/** ordered */
		columns = new ColumnSpec[6];
	}

	//Class Methods
	
		private boolean addSample(final TelemetrySample sample) {
			return track.addSample(sample);
		}

		private boolean addLabel(String label) {
			try {
					track.setName(label);
				return true;
			}
			catch(Exception e) {
				return false;
				}
		}

		public final SampleList getTrack() {
			return track;
		}

		/**
		 * A six-field row is parsed strictly, and a bad number throws NumberFormatException to the
		 * caller. Any other field count fills only the first four slots, leaving unreadable or
		 * absent cells, drs and sector at 0.
		 */
		private float[] parseValues(String[] args) {
			float[] result = new float[6];
			if (args.length == 6) {
				
				for (int p=0 ; p!= 6 ; ++p) {
					if (columns[p] != null)	// columns missing from the header are left at 0
					result[p] = Float.parseFloat(args[columns[p].getIndex()]);
					}
			}
			
			else {
				for (int p=0 ; p!= 4 ; ++p) {
					if (columns[p] != null)	// columns missing from the header are left at 0
						try {
							result[p] = Float.parseFloat(args[columns[p].getIndex()]);
						} catch (NumberFormatException |  ArrayIndexOutOfBoundsException ignored) {}
				}
			}
			// For any version other than v2 or v3, the pos_z and pos_y slots are exchanged.
			if (!formatVersion.equalsIgnoreCase("v2") && !formatVersion.equalsIgnoreCase("v3")) { //Swap Z and Y
				float y = result[TrackFileColumn.pos_z.getCode()];
				result[TrackFileColumn.pos_z.getCode()] = result[TrackFileColumn.pos_y.getCode()];
				result[TrackFileColumn.pos_y.getCode()] = y;
			}
			return result;
		}


		/** Takes a telemetry file and processes it, linking rows and columns together.
		 *
		 */
		public final boolean load(String sourceFile) {
			boolean success = true; // Declare a success flag
			BufferedReader br;
			
			int lineNumber = 0;
			
			// Starts at zeros, so a bad first data row, or a file with no data rows, yields an
			// all-zero sample.
			lastValues = new float[6];
			
			try {
				if (sourceFile.endsWith(".trackz")) {
					ZipFile z = new ZipFile(sourceFile);
					if (z.isEncrypted()) {
						// The password is derived from the archive's own file name.
						z.setPassword(TrackData3.makePassword(z.getFile().getName()));
					}
					z.setCharset(StandardCharsets.UTF_8);
					// The entry is the archive name minus its last character, e.g. track.trackz
					// holds track.track. A missing entry returns false before the label is set.
					String entryName = z.getFile().getName();
					if (entryName != null && entryName.length() > 0) {
						entryName = entryName.substring(0, entryName.length() - 1);
					}
					FileHeader headers;
					if ((headers = z.getFileHeader(entryName)) == null) {
						return false;
					}
					// The entry is decoded with the platform default charset.
					InputStreamReader isr = new InputStreamReader(z.getInputStream(headers));
					br = new BufferedReader(isr);
				} else {
					// Open the file by its received path.
					br = new BufferedReader(new FileReader(sourceFile));
				}
			} catch (IOException aioobe) {
				if (RaceTelemetryHub.isDebugMode())
					System.out.println(getClass().getSimpleName() + ": Fails unzipping: " + sourceFile);
				aioobe.printStackTrace(System.out);
				return false;
			}

			// label the sample list with the source path
			addLabel(sourceFile);

			try {
				String line;

				while ((line = br.readLine()) != null) {
					++lineNumber;
					
					// String.split drops trailing empty fields, so a row ending in empty cells has
					// fewer than six fields and takes the lenient path in parseValues.
					String[] lineaArray = line.split(SEPARATOR);

					if (lineNumber == 1) { // the first line holds the track info
						String info = line;
						boolean inQuotes = false;
						int length = info.length();
						// commas inside quotes are not separators
						for (int p = 0; p < length; p++) {
							char ch = info.charAt(p);
							if (inQuotes && ch == ',') {
								info = LapLoader.removeCharAt(info, p);
							}
							if (ch == '"') {
								inQuotes = !inQuotes;
							}
						}
						// Five fields mean v1, and six carry the version in the sixth with spaces
						// removed. Any other count leaves the info unset and formatVersion
						// unchanged. A non-numeric length or number throws NumberFormatException
						// out of load.
						String[] infoArray = info.replace("-", " -").replace("\"", "").split(SEPARATOR);
						TrackfileEntry trackInfo = new TrackfileEntry();
						if (infoArray.length == 5) {
							trackInfo.setSessionName(infoArray[0]);
							trackInfo.setTrackName(infoArray[1]);
							trackInfo.setTimeSeconds(Float.parseFloat(infoArray[2]));
							trackInfo.setSessionType(Integer.parseInt(infoArray[4].replace(" ", "")));
							formatVersion = "v1";
						} else if (infoArray.length == 6) {
							trackInfo.setSessionName(infoArray[0]);
							trackInfo.setTrackName(infoArray[1]);
							trackInfo.setTimeSeconds(Float.parseFloat(infoArray[2]));
							trackInfo.setSessionType(Integer.parseInt(infoArray[4].replace(" ", "")));
							formatVersion = infoArray[5].replace(" ", "");
						}
						this.track.setInfo(trackInfo);
						this.track.setInfo(trackInfo);
					}
					else if (lineNumber == 2)
					{ // Processes the second line, created as headers for every column in the file.
						// Header names are matched exactly against TrackFileColumn names, and each
						// column's position is stored, so the column order in the file is free.
						// Fields with a negative code are ignored, and a repeated name keeps its
						// last position.
						String lineClean = line.replace("\"", "");
						lineaArray = lineClean.split(SEPARATOR);

						for (int p = 0; p < lineaArray.length; p++) {

							for (TrackFileColumn field : TrackFileColumn.values()) {

								if (lineaArray[p].equals(field.name()) && field.getCode() >= 0) {

									this.columns[field.getCode()]
											= new ColumnSpec(this, field.name(), field.getMethodName(), p);

								}

							}

						}
					}
					else if (lineaArray != null) {
						// On a bad number the previous row's values are reused, so every data row
						// still adds one sample.
						try {
						lastValues = parseValues(lineaArray);
						} catch (NumberFormatException e) {
							System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": fails at " + sourceFile + " : " + line);
						}
						addSample(new TelemetrySample(lastValues));
					}
				}
				addSample(new TelemetrySample(lastValues)); // repeat on the last point to complete the line
				br.close();
				return success;
			} catch (IOException|NullPointerException ioe) {
				success = false;
			} finally {
				try {
					br.close();
				} catch (IOException ignored) {}
			}

			return success;
		}

	
	/**
	 * Stays v3 until an info line of five or six fields sets it, and it persists across loads on
	 * the same instance.
	 */
	String formatVersion = "v3";
	/**
	 * Writes the track file on a separate thread.
	 *   
	 * @param overwrite
	 * @param reduction 
	 */
	public final void writeAsync(final boolean overwrite, double reduction) {
		
		// Returns at once. The write runs on a new thread named WriteToTrackFile and is not
		// awaited.
		TrackWriter writeThread = new TrackWriter(this);

		if(overwrite) {	writeThread.setOverwrite();	} 
		writeThread.setReduction(reduction);
		
		new Thread(writeThread, "WriteToTrackFile").start();
	}

	private static DecimalFormat df5 = new DecimalFormat("######.#####"); 
	private static StringBuilder strBuild = new StringBuilder(50);
	
	private static String formatSample (final TelemetrySample x) {
		strBuild.setLength(0);
		
		df5.setMaximumFractionDigits(5);
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
		otherSymbols.setDecimalSeparator('.');
		df5.setDecimalFormatSymbols(otherSymbols);
		df5.setGroupingUsed(false);
		try {
			strBuild.append(df5.format(x.getLapDistance())).append(",").append(df5.format(x.getX())).append(",").append(df5.format(x.getY()))
				.append(",").append(df5.format(x.getZ())).append(",").append(x.getDRS()).append(",").append(x.getSector());
		} catch (NullPointerException npe) {};

		return strBuild.toString();
	}	
	
	
	/**
	 * Writes the track's info line, the column headers and the samples as CSV,
	 * skipping samples too close to the previously written one.
	 * @param saveFile	the file location
	 */
	public final void save(String saveFile)  {
		BufferedWriter writer = null;
		StringBuilder strBuild;
		
		strBuild = new StringBuilder();
		
		try {

			writer = new BufferedWriter(new FileWriter(saveFile));
			
			strBuild.setLength(0);
			// load reads the version from the sixth field of this line, and v3 means no Y/Z swap
			// on reading.
			strBuild.append(track.getInfo().toCsvRowShort());
			strBuild.append(",v3");
			writer.write(strBuild + "\n");
			// Writes the columns' headers.
			writer.write("\""+"dist"+"\",\""+"pos_z"+"\",\""+"pos_x"+"\",\""+"pos_y"+"\",\""+"drs"+"\",\""+"sector"+"\"" + "\n");
	
			// The loop stops before the final sample, which load adds as a repeat of the last row.
			TelemetrySample s 	= null, 
							pS 	= null;
			
			float  pL = 0.0f,  pX = 0.0f, pY = 0.0f; //previous lapDistance, PosX, PosZ to filter out lines with almost no difference
			int pI=0; // index of the previously written sample
			
			// for each sample except the last one...
			for (int i = 0; i < (track.getSampleCount()-1); ++i) {
				s	= track.getSample(i);
				
				// && binds tighter than ||. A sample is written if more than 10 rows have passed
				// since the last written one, or if distance grew by over 0.01 and X and Z each
				// moved by over 0.001. E.g. with the last write at row 3, row 14 is written
				// regardless. After index 0 a null sample is skipped.
				if (i == 0 || pS != null && s != null && (((i - pI) > 10) ||	// a sample at least every 11 rows
						(s.getLapDistance() - pL) > 0.01f &&		// steps of at least 1cm 
						Math.abs(s.getX() - pX) > 0.001f &&						// and a X change
						Math.abs(s.getZ() - pY) > 0.001f)) {	// and a Z change
					
					pS = s;
					// Values follow the header order, Z before X. Float.toString may give exponent
					// form such as 1.0E-4, which Float.parseFloat reads back.
					writer.write(s.getLapDistance()+","+s.getZ()+","+s.getX()+","+s.getY()+","+s.getDRS()+","+s.getSector() + "\n");
					pL = s.getLapDistance();	// remember last lap distance
					pX = s.getX(); 
					pY = s.getZ(); 
					pI = i;						// remember last index
				}
			}
			writer.close(); 
		} catch (IOException ioe) {		
			// save returns normally after an I/O failure, and the trace prints only in debug mode.
			if(RaceTelemetryHub.isDebugMode())	ioe.printStackTrace(System.out);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {}
			}
		}
	}
}
