/*
 * Writes one session's laps to a CSV file as a Runnable. run first gets a path from buildFileName,
 * then writes a short basic-data row, a header of quoted DashChannel names, and one line per lap,
 * each read through source and formatted by exporter. The written path, or the failed one, is
 * posted to MessagePane afterwards.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * <p>将遥测数据导出为 CSV 文件的任务</p>
 * 
 */
final class CsvExportTask implements Runnable {

    /**
     * Used by buildFileName, which sets it to three fraction digits for the file name and back to
     * five afterwards.
     */
    private final DecimalFormat   formatter;
    private       TelemetryWriter exporter;
    private       TelemetryWriter source;

    CsvExportTask(final TelemetryWriter source,
                  final TelemetryWriter exporter) {
        this.source     = source;
        this.formatter  = new DecimalFormat("######.#####");
        this.exporter   = exporter;
    }

    @Override
    public final void run() {
        String filename = buildFileName();

        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(filename))) {
            writer.write(source.source.getBasicData().toCsvRowShort() + "\n");
            boolean            first    = true;

            String column = "";
            // Only the first name goes without a leading comma, so the header reads like
            // "A","B","C".
            for (final DashChannel channel : DashChannel.values()) {
                if (first) {
                    column = "\"" + channel.name() + "\"";
                    first = false;
                } else {
                    column += ",\"" + channel.name() + "\"";
                }
            }
            writer.write(column + "\n");

            // Laps are numbered from 1 up to and including lapCount; no lap lines are written when
            // it is 0.
            for (int i = 1; i <= source.source.lapCount(); i++) {
                final CarTelemetry e = source.source.getLap(i);
                writer.write(exporter.formatLine(e));
            }
            writer.close();
        } catch (final IOException e) {
            // On any write error the message becomes "Failed: " plus the path, and the exception
            // itself is not reported.
            filename = "Failed: " + filename ;
        }
        MessagePane.appendMessage(filename, ColorPalette.getContrastText());
    }

    /**
     * <p>构建导出文件的完整路径，必要时创建目录</p>
     */
    private String buildFileName() {
        formatter.setMaximumFractionDigits(3);
        final DecimalFormatSymbols nf = new DecimalFormatSymbols();
        nf.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(nf);
        formatter.setGroupingUsed(false);
        String time;
        try {
            // If getSessionName throws, the name starts with "failed_to_get_name_" instead.
            time = "f1_perfview_" + source.source.getSessionName();
        } catch (final Exception e) {
            time = "failed_to_get_name_";
        }
        try {
            // With three fraction digits and no grouping, an end time of 83.12345 gives "83.123",
            // so the name ends in "83.123.csv"; if the call throws, "0.000.csv" is appended
            // instead.
            time = time + formatter.format(source.source.getLapEndTime()) + ".csv";
        } catch (final Exception e) {
            time = time + "0.000.csv";
        }

        formatter.setMaximumFractionDigits(5);
        final DecimalFormatSymbols nf2 = new DecimalFormatSymbols();
        nf2.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(nf2);
        formatter.setGroupingUsed(false);

        // The directory is created if absent, and it is joined to the file name with no separator
        // added, so the directory string needs its own trailing separator.
        final String path = RaceTelemetryHub.perfViewDataDir;

        final File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path + time;
    }
}
