/*
 * Serves one HTML page per request, chosen by the path of the HTTP context this handler is
 * registered under. The user-defined page is read from disk, first from the data root and then
 * from the install directory. Every other page is read from the classpath under html_root. The
 * chosen stream is copied to the response in 4096-byte chunks, and an IOException while opening or
 * sending becomes a 404 with no body. The finally block closes the output and input streams
 * whatever the outcome.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class PageHandler implements HttpHandler
{
    private HttpDataServer server;

    PageHandler(HttpDataServer holder) {
        this.server = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange)
    {
        OutputStream outputStream = null;
        InputStream html = null;

        try
        {
            // Determine the HTML
            File fileName;

            // The match uses the registered context path, not the full request URI, so every URI
            // under one context gets the same page. Case is ignored, e.g. "/Phone" matches
            // "/phone".
            if (httpExchange.getHttpContext().getPath().equalsIgnoreCase("/phone"))
            {
                html = getClass().getResourceAsStream("/html_root/phone.html");
                // In this branch and the classpath branches below, fileName is used only for the
                // length sent in the response headers.
                fileName = new File(getClass().getResource("/html_root/phone.html").getFile());
            }
            else if (httpExchange.getHttpContext().getPath().equalsIgnoreCase("/user_defined"))
            {
                // The user page is looked up under the data root first and then under the install
                // directory.
                String uPath = server.app.getDataRoot() + "html_root" + File.separator + "user_defined.html";
                fileName = new File(uPath);

                // If the data-root copy is missing, the install-directory path is tried next. Its
                // existence is not checked here.
                if (!fileName.exists())
                {
                    uPath = RaceTelemetryHub.getInstallDir() + File.separator + "html_root" + File.separator + "user_defined.html";
                    fileName = new File(uPath);
                }

                // If neither file exists this throws FileNotFoundException. It is caught below as
                // an IOException and answered with 404.
                html = new FileInputStream(fileName.getAbsolutePath());
            }
            else if (httpExchange.getHttpContext().getPath().equalsIgnoreCase("/event"))
            {
                html = getClass().getResourceAsStream("/html_root/event.html");
                fileName = new File(getClass().getResource("/html_root/event.html").getFile());
            }
            else if (httpExchange.getHttpContext().getPath().equalsIgnoreCase("/map"))
            {
                html = getClass().getResourceAsStream("/html_root/map.html");
                fileName = new File(getClass().getResource("/html_root/map.html").getFile());
            }
            else if (httpExchange.getHttpContext().getPath().equalsIgnoreCase("/aidata"))
            {
                html = getClass().getResourceAsStream("/html_root/aidata.html");
                fileName = new File(getClass().getResource("/html_root/aidata.html").getFile());
            }
            else
            {
                // Any context path not matched above, including the root, gets the tablet page.
                html = getClass().getResourceAsStream("/html_root/tablet.html");
                fileName = new File(getClass().getResource("/html_root/tablet.html").getFile());
            }

            // send file back
            httpExchange.getResponseHeaders().set("Content-Type", "text/html");
            // The declared body length is the length of fileName, so it must describe the same
            // content that html streams.
            httpExchange.sendResponseHeaders(200, fileName.length());
            outputStream = httpExchange.getResponseBody();

            // copy file contents to the response
            int count;
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, and each write sends only the count bytes actually
            // read in that pass.
            while ((count = html.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException ex) {
            try {
                // A length of -1 tells the server that no body follows. If headers were already
                // sent, this call throws again and that exception is ignored.
                httpExchange.sendResponseHeaders(404, -1);
            } catch (IOException ex2) {
            }
        }
        finally
        {
            if (outputStream != null)
            {
                try {
                    outputStream.close();
                } catch (IOException ex2) {
                }
            }
            if (html != null)
            {
                try {
                    html.close();
                } catch (IOException ex2) {
                }
            }
        }
    }
}
