/*
 * Holds the display settings for one plotted telemetry trace: its source channel, vertical
 * position and height, format with its point counts, flags and colour. Settings come from one of
 * three constructors (blank defaults, parsing a <trace> XML element, or a name plus a channel
 * string). They are then changed through setters or copied wholesale with copyFrom. toXml writes
 * the same tags the XML constructor reads, and the format and channel names are read back through
 * valueOf. Defaults differ between constructors: a missing visible tag gives false, while the
 * other two constructors give true.
 */
package unnamed;

import javafx.scene.paint.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TraceConfig {
	private String name;
	/**
	 * Channel whose data this trace plots; NO_TRACE when none is known, and null after the
	 * name-plus-channel constructor receives a name starting with M_.
	 */
	private TelemetryChannel originalTrace;
	/**
	 * The XML and name constructors default both to 10, while the no-arg constructor leaves them
	 * at 0.
	 */
	private double position, height;
	private boolean minmax = false, showScale = false;
	
	private TraceFormat traceFormat = TraceFormat.BASIC;
	private boolean abs = false, diffFill = false;
	/**
	 * Window sizes for the derivative, percentage and smooth formats; the initializer value 2
	 * remains only after the no-arg constructor, since the other two set 1 when no value is given.
	 */
	private int derivativePoints = 2, percentagePoints = 2, smoothPoints = 2;
	
	private boolean visible = true, label = true, zeroLine = false, negate = false, enabled = false;
	private Color color;

	/**
	 * Gives a placeholder with NO_TRACE and the palette's contrast text colour; every other field
	 * keeps its initializer.
	 */
	public TraceConfig() {
		super();
		name = "No trace name";
		originalTrace = TelemetryChannel.NO_TRACE;
		traceFormat = TraceFormat.BASIC;
		color = ColorPalette.getContrastText();
	}
	
	/**
	 * Reads one trace from a DOM element, looking up each tag with getElementsByTagName, which
	 * searches all descendants and takes the first match; an absent tag gives the default in its
	 * else branch. node must be an Element or the cast throws ClassCastException.
	 */
	public TraceConfig(Node node, NodeList pos) {
		super();
		
		Element traceElementList = (Element) node;
		if (traceElementList.hasAttributes()) {
			if (traceElementList.hasAttribute("pos")) {
			}
		}
		
		for (int i = 0; i < pos.getLength(); i++) {
			NodeList x = pos.item(i).getChildNodes();
			for (int d = 0; d < x.getLength(); d++) {
			}
		}
		
		if (traceElementList.getElementsByTagName("name").item(0) != null) {
			name = traceElementList.getElementsByTagName("name").item(0).getTextContent();
		} else {
			name = "NO NAME";
		}
		// An unknown channel name is caught and becomes NO_TRACE, so originalTrace is never null
		// after this constructor.
		if (traceElementList.getElementsByTagName("original_trace").item(0) != null) {
			String originalTrackString = traceElementList.getElementsByTagName("original_trace").item(0).getTextContent();
			try {
				originalTrace = TelemetryChannel.valueOf(originalTrackString);
			} catch (IllegalArgumentException ex) {
				originalTrace = TelemetryChannel.NO_TRACE;
			}
			
		} else {
			originalTrace = TelemetryChannel.NO_TRACE;
		}
		
		if (traceElementList.getElementsByTagName("position").item(0) != null) {
			// Double.parseDouble throws NumberFormatException on non-numeric text, and it is not
			// caught here.
			position = Double.parseDouble(traceElementList.getElementsByTagName("position").item(0).getTextContent());
		} else {
			position = 10;
		}
		
		if (traceElementList.getElementsByTagName("height").item(0) != null) {
			height = Double.parseDouble(traceElementList.getElementsByTagName("height").item(0).getTextContent());
		} else {
			height = 10;
		}
		
		if (traceElementList.getElementsByTagName("minmax").item(0) != null) {
			// Boolean.parseBoolean gives true only for the text true in any letter case; anything
			// else, including blank text, gives false.
			minmax = Boolean.parseBoolean(traceElementList.getElementsByTagName("minmax").item(0).getTextContent());
		} else {
			minmax = false;
		}
		
		if (traceElementList.getElementsByTagName("show_scale").item(0) != null) {
			showScale = Boolean.parseBoolean(traceElementList.getElementsByTagName("show_scale").item(0).getTextContent());
		} else {
			showScale = false;
		}
		
		
		
		
		if (traceElementList.getElementsByTagName("trace_format").item(0) != null) {
			// Unlike original_trace, an unknown format name is not caught, so valueOf's
			// IllegalArgumentException leaves the constructor.
			traceFormat = TraceFormat.valueOf(traceElementList.getElementsByTagName("trace_format").item(0).getTextContent());
		} else {
			traceFormat = TraceFormat.BASIC;
		}
		
		if (traceElementList.getElementsByTagName("abs").item(0) != null) {
			abs = Boolean.parseBoolean(traceElementList.getElementsByTagName("abs").item(0).getTextContent());
		} else {
			abs = false;
		}
		
		if (traceElementList.getElementsByTagName("diff_fill").item(0) != null) {
			diffFill = Boolean.parseBoolean(traceElementList.getElementsByTagName("diff_fill").item(0).getTextContent());
		} else {
			diffFill = false;
		}
		
		if (traceElementList.getElementsByTagName("derivative_points").item(0) != null) {
			// Integer.parseInt needs plain integer text such as 5; when the tag is missing the
			// default is 1, not the initializer's 2.
			derivativePoints = Integer.parseInt(traceElementList.getElementsByTagName("derivative_points").item(0).getTextContent());
		} else {
			derivativePoints = 1;
		}
		
		if (traceElementList.getElementsByTagName("percentage_points").item(0) != null) {
			percentagePoints = Integer.parseInt(traceElementList.getElementsByTagName("percentage_points").item(0).getTextContent());
		} else {
			percentagePoints = 1;
		}
		
		if (traceElementList.getElementsByTagName("smooth_points").item(0) != null) {
			smoothPoints = Integer.parseInt(traceElementList.getElementsByTagName("smooth_points").item(0).getTextContent());
		} else {
			smoothPoints = 1;
		}
		
		
		
		if (traceElementList.getElementsByTagName("visible").item(0) != null) {
			visible = Boolean.parseBoolean(traceElementList.getElementsByTagName("visible").item(0).getTextContent());
		} else {
			// A missing visible or label tag hides the trace or its label, the opposite of the
			// other constructors' defaults.
			visible = false;
		}
		
		if (traceElementList.getElementsByTagName("label").item(0) != null) {
			label = Boolean.parseBoolean(traceElementList.getElementsByTagName("label").item(0).getTextContent());
		} else {
			label = false;
		}
		
		if (traceElementList.getElementsByTagName("zero_line").item(0) != null) {
			zeroLine = Boolean.parseBoolean(traceElementList.getElementsByTagName("zero_line").item(0).getTextContent());
		} else {
			zeroLine = false;
		}
		
		if (traceElementList.getElementsByTagName("negate").item(0) != null) {
			negate = Boolean.parseBoolean(traceElementList.getElementsByTagName("negate").item(0).getTextContent());
		} else {
			negate = false;
		}
		
		if (traceElementList.getElementsByTagName("color").item(0) != null) {
			// The stored text gets a 0x prefix before Color.web, matching toXml, which writes the
			// colour hex without its first character.
			color = Color.web("0x" + traceElementList.getElementsByTagName("color").item(0).getTextContent());
		} else {
			// No stored colour: pick the wheel colour matching the channel's corner suffix
			if (originalTrace.name().contains("_FL")) {
				// originalTrace is non-null here, and the suffixes are tested in the order FL, FR,
				// RL, RR, so a name holding two of them takes the first match.
				color = TelemetryChannel3.WS_FL.getColor();
			} else if (originalTrace.name().contains("_FR")) {
				color = TelemetryChannel3.WS_FR.getColor();
			} else if (originalTrace.name().contains("_RL")) {
				color = TelemetryChannel3.WS_RL.getColor();
			} else if (originalTrace.name().contains("_RR")) {
				color = TelemetryChannel3.WS_RR.getColor();
			} else {
				color = Color.YELLOW;
			}
		}
	}
	
	/**
	 * Builds a trace from a display name and a channel name; for a name that is not a channel,
	 * valueOf throws IllegalArgumentException.
	 */
	public TraceConfig(String tName, String tOriginalTrace) {
		super();
		name = tName;
		// Names starting with M_ skip the lookup and leave originalTrace null, which the colour
		// check below then sends to yellow.
		if (!tOriginalTrace.startsWith("M_")) {
			if (TelemetryChannel.valueOf(tOriginalTrace) != null) {
				originalTrace = TelemetryChannel.valueOf(tOriginalTrace);
			} else {
				originalTrace = TelemetryChannel.NO_TRACE;
			}
		}
		visible = true;
		height = 10;
		position = 10;
		label = true;
		traceFormat = TraceFormat.BASIC;
		derivativePoints = 1;
		percentagePoints = 1;
		smoothPoints = 1;
		// Uses the channel category's default colour only when both the channel and its category
		// exist.
		if (originalTrace != null && originalTrace.getCategory() != null) {
			color = originalTrace.getCategory().getDefaultColor();
		} else {
			color = Color.YELLOW;
		}
	}
	
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final TelemetryChannel getOriginalTrace() {
		return originalTrace;
	}

	public final void setOriginalTrace(TelemetryChannel originalTrace) {
		this.originalTrace = originalTrace;
	}

	public final double getPosition() {
		return position;
	}
	public final void setPosition(double position) {
		this.position = position;
	}
	public final double getHeight() {
		return height;
	}
	public final void setHeight(double height) {
		this.height = height;
	}
	public final boolean getMinmax() {
		return minmax;
	}
	public final void setMinmax(boolean minmax) {
		this.minmax = minmax;
	}
	
	
	public final boolean getShowScale() {
		return showScale;
	}

	public final void setShowScale(boolean showScale) {
		this.showScale = showScale;
	}
	
	/**
	 * Each of these format tests is true only for its own TraceFormat, so at most one of them
	 * holds at a time.
	 */
	public final boolean isDiffTrace() {
		return traceFormat == TraceFormat.DIFF_TRACE;
	}
	
	public final boolean isDerivative() {
		return traceFormat == TraceFormat.DERIVATIVE;
	}
	
	public final int getDerivativePoints() {
		return derivativePoints;
	}
	public final void setDerivativePoints(int derivativeResolution) {
		this.derivativePoints = derivativeResolution;
	}
	
	public final boolean isPercentageChange() {
		return traceFormat == TraceFormat.PERCENTAGE_CHANGE;
	}
	
	public final int getPercentagePoints() {
		return percentagePoints;
	}
	public final void setPercentagePoints(int points) {
		this.percentagePoints = points;
	}

	public final boolean isSmooth() {
		return traceFormat == TraceFormat.SMOOTH;
	}

	public final TraceFormat getTraceFormat() {
		return traceFormat;
	}

	public final void setTraceFormat(TraceFormat traceFormat) {
		this.traceFormat = traceFormat;
	}
	
	public final boolean getAbs() {
		return abs;
	}

	public final void setAbs(boolean abs) {
		this.abs = abs;
	}

	public final boolean getDiffFill() {
		return diffFill;
	}

	public final void setDiffFill(boolean diffFill) {
		this.diffFill = diffFill;
	}

	public final int getSmoothPoints() {
		return smoothPoints;
	}

	public final void setSmoothPoints(int smoothResolution) {
		this.smoothPoints = smoothResolution;
	}

	public final boolean getVisible() {
		return visible;
	}
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	public final boolean getLabel() {
		return label;
	}
	public final void setLabel(boolean label) {
		this.label = label;
	}

	public final boolean getZeroLine() {
		return zeroLine;
	}

	public final void setZeroLine(boolean zeroLine) {
		this.zeroLine = zeroLine;
	}

	public final boolean getNegate() {
		return negate;
	}

	public final void setNegate(boolean negate) {
		this.negate = negate;
	}

	public final Color getColor() {
		return color;
	}
	public final void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Copies every setting except enabled from otherTrace. The Color reference is shared, but
	 * JavaFX Color is immutable, so neither trace can change the other's colour through it.
	 */
	public final void copyFrom(TraceConfig otherTrace) {
		name = otherTrace.name;
		originalTrace = otherTrace.originalTrace;
		position = otherTrace.position;
		height = otherTrace.height;
		minmax = otherTrace.minmax;
		showScale = otherTrace.showScale;
		
		traceFormat = otherTrace.traceFormat;
		derivativePoints = otherTrace.derivativePoints;
		percentagePoints = otherTrace.percentagePoints;
		smoothPoints = otherTrace.smoothPoints;
		
		abs = otherTrace.abs;
		diffFill = otherTrace.diffFill;
		
		visible = otherTrace.visible;
		label = otherTrace.label;
		zeroLine = otherTrace.zeroLine;
		negate = otherTrace.negate;
		color = otherTrace.color;
	}
	
	/**
	 * Serialises this trace as a <trace> element using the tags the XML constructor reads. The
	 * parameter position fills the pos attribute, while the <position> tag holds the field of the
	 * same name.
	 */
	public final String toXml(int position) {
		// Escape markup characters so a user-chosen name cannot break the document
		String safeName = name == null ? null : name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		String xml = "";
		xml += "\t" + "<trace pos = \"" + position + "\">" + "\n";
		// & is replaced first, so the &lt; and &gt; added afterwards are not re-escaped; for
		// example a<b&c becomes a&lt;b&amp;c. A null name is written as the text null.
		xml += "\t\t" + "<name>" + safeName + "</name>" + "\n"; 
		// A null originalTrace is written as NO_TRACE, so reloading gives NO_TRACE rather than
		// null.
		xml += "\t\t" + "<original_trace>" + (originalTrace == null ? TelemetryChannel.NO_TRACE : originalTrace).name() + "</original_trace>" + "\n";
		
		xml += "\t\t" + "<position>" + Double.toString(this.position) + "</position>" + "\n";
		xml += "\t\t" + "<height>" + Double.toString(this.height) + "</height>" + "\n";
		xml += "\t\t" + "<minmax>" + Boolean.toString(this.minmax) + "</minmax>" + "\n";

		xml += "\t\t" + "<show_scale>" + Boolean.toString(this.showScale) + "</show_scale>" + "\n";
		
		// name() gives the enum constant, such as PERCENTAGE_CHANGE, not its display label, so
		// valueOf can read it back.
		xml += "\t\t" + "<trace_format>" + this.traceFormat.name() + "</trace_format>" + "\n";

		xml += "\t\t" + "<abs>" + Boolean.toString(this.abs) + "</abs>" + "\n";
		xml += "\t\t" + "<diff_fill>" + Boolean.toString(this.diffFill) + "</diff_fill>" + "\n";

		xml += "\t\t" + "<derivative_points>" + Integer.toString(this.derivativePoints) + "</derivative_points>" + "\n";
		xml += "\t\t" + "<percentage_points>" + Integer.toString(this.percentagePoints) + "</percentage_points>" + "\n";
		xml += "\t\t" + "<smooth_points>" + Integer.toString(this.smoothPoints) + "</smooth_points>" + "\n";
		
		xml += "\t\t" + "<visible>" + Boolean.toString(this.visible) + "</visible>" + "\n";
		xml += "\t\t" + "<label>" +Boolean.toString(this.label) + "</label>" + "\n";
		xml += "\t\t" + "<zero_line>" + Boolean.toString(this.zeroLine) + "</zero_line>" + "\n";
		xml += "\t\t" + "<negate>" + Boolean.toString(this.negate) + "</negate>" + "\n";

		// Drops the first character of the hex string; the XML constructor prepends 0x when
		// reading it back.
		xml += "\t\t" + "<color>" + Settings.colorToHex(this.color).substring(1) + "</color>" + "\n";
		
		xml += "\t" + "</trace>"+ "\n";
		return xml;
	}
}
