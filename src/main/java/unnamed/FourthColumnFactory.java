/*
 * Fills a table column by wrapping each ChannelEntry's note in a new SimpleStringProperty on every
 * call, so the cell shows the note at that moment and does not track later changes.
 */
package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class FourthColumnFactory implements Callback<TableColumn.CellDataFeatures<ChannelEntry, String>, ObservableValue<String>> {

  private WorkspacePane owner;

  FourthColumnFactory(WorkspacePane owner) {
    this.owner = owner;
  }

  @Override
  public final ObservableValue<String> call(TableColumn.CellDataFeatures<ChannelEntry, String> item) {
    return new SimpleStringProperty(item.getValue().getNote());
  }

}
