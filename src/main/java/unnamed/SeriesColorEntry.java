/*
 * Pairs a lap with the colour used to draw it; both are fixed at construction and exposed
 * read-only, alongside a reference to the owning panel.
 */
package unnamed;

import javafx.scene.paint.Color;

public final class SeriesColorEntry {
  private Lap series;
  private Color color;
  private MultiLapPanel owner;

  public SeriesColorEntry(MultiLapPanel owner, Lap series, Color color) {
    this.owner = owner;
    this.series = series;
    this.color = color;
  }
  
  public final Color getColor() {
    return color;
  }
  
  public final Lap getSeries() {
    return series;
  }
}
