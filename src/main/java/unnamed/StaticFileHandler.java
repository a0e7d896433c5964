/*
 * Serves files from the html_root folder under the application's data root by mapping the request
 * URI path onto that folder. The root and the target are both canonicalized before they are
 * compared, so ".." segments are resolved first. A target outside the root gets 403, a missing
 * target or one that is not a regular file gets 404, and a regular file is streamed with 200.
 * IOExceptions propagate out of handle.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

final class StaticFileHandler implements HttpHandler
{
    private HttpDataServer server;

    StaticFileHandler(HttpDataServer holder) {
        this.server = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange) throws IOException
    {
        // The trailing separator forces the prefix check onto a directory boundary, e.g. a sibling
        // folder "html_root2" does not start with ".../html_root/".
        final String root = new File(server.app.getDataRoot() + "html_root").getCanonicalPath() + File.separator;
        URI uri = httpExchange.getRequestURI();
        // Canonicalizing resolves "..", e.g. "/../x.txt" becomes a path beside html_root and then
        // fails the prefix check.
        File f = new File(root + uri.getPath()).getCanonicalFile();

        if (!f.getPath().startsWith(root))
        {
            // Suspected path traversal attack: reject with 403 error.
            String response = "403 (Forbidden)\n";
            httpExchange.sendResponseHeaders(403, response.length());
            try (OutputStream os = httpExchange.getResponseBody())
            {
                os.write(response.getBytes(StandardCharsets.UTF_8));
            }
        }
        else if (!f.isFile())
        {
            // Object does not exist or is not a file: reject with 404 error.
            String response = "404 (Not Found)\n";
            httpExchange.sendResponseHeaders(404, response.length());
            try (OutputStream os = httpExchange.getResponseBody())
            {
                os.write(response.getBytes(StandardCharsets.UTF_8));
            }
        }
        else
        {
            // Object exists and is a file: accept with response code 200.
            httpExchange.sendResponseHeaders(200, 0);
            // Because the length was sent as 0, the body is sent chunked, so the file size is not
            // needed up front.
            try (OutputStream os = httpExchange.getResponseBody();
                 FileInputStream fs = new FileInputStream(f))
            {
                final byte[] buffer = new byte[0x10000];
                int count = 0;
                // The loop ends when read returns -1 at end of file.
                while ((count = fs.read(buffer)) >= 0)
                {
                    os.write(buffer, 0, count);
                }
            }
        }
    }
}
