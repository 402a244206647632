/*
 * Stand-in for the image server, which is not available here. A small HTTP service on the host and port of image.server
 * (setting.properties; the app's insbuy.image names the same address), started with the web app:
 * - POST /ImageUpload, the multipart form that ImageUploadApi sends (buz_no, type, filename and the part "file"),
 *   stores the image in memory and answers its number;
 * - GET /image/download?image_no= answers the image's bytes.
 */
package stub.image;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.common.Util;

public class ImageServerStandIn {

	private static final Logger logger = LoggerFactory.getLogger(ImageServerStandIn.class);

	/** a stored image: its file name and bytes */
	static class Image {
		String filename;
		byte[] data;
	}

	private final URI base = URI.create(new Util().getProperties("setting.properties").getProperty("image.server"));

	/** images by number */
	private final Map<String, Image> images = new ConcurrentHashMap<>();

	private HttpServer server;

	/** starts on the host and port of image.server; one already serving there (another instance) is used as it is */
	public void start() throws IOException {
		try {
			server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		} catch (BindException e) {
			logger.warn("image server stand-in: " + base + " already served");
			return;
		}
		server.createContext("/ImageUpload", this::upload);
		server.createContext("/image/download", this::download);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** the address that downloads the image */
	public String url(String imageNo) {
		return base.resolve("/image/download?image_no=" + imageNo).toString();
	}

	public boolean holds(String imageNo) {
		return imageNo != null && images.containsKey(imageNo);
	}

	/** stores the image; answers its number */
	public String store(String buzNo, String type, String filename, byte[] data) {
		Image image = new Image();
		image.filename = filename;
		image.data = data;
		String no = UUID.randomUUID().toString().replaceAll("-", "");
		images.put(no, image);
		logger.info("image " + no + " stored for " + buzNo + " (" + type + ", " + data.length + " bytes)");
		return no;
	}

	private void upload(HttpExchange exchange) throws IOException {
		String buzNo = null;
		String type = null;
		String filename = null;
		byte[] data = null;
		try {
			for (FileItem item : new FileUpload(new DiskFileItemFactory()).parseRequest(context(exchange))) {
				switch (item.getFieldName()) {
				case "buz_no":
					buzNo = item.getString("UTF-8");
					break;
				case "type":
					type = item.getString("UTF-8");
					break;
				case "filename":
					filename = item.getString("UTF-8");
					break;
				case "file":
					data = item.get();
					break;
				default:
				}
			}
		} catch (FileUploadException e) {
			answer(exchange, 400, "text/plain;charset=UTF-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (data == null) {
			answer(exchange, 400, "text/plain;charset=UTF-8", "no file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		answer(exchange, 200, "text/plain;charset=UTF-8", store(buzNo, type, filename, data).getBytes(StandardCharsets.UTF_8));
	}

	private void download(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		Image image = query != null && query.startsWith("image_no=") ? images.get(query.substring("image_no=".length())) : null;
		if (image == null) {
			answer(exchange, 404, "text/plain;charset=UTF-8", "no such image".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String contentType = image.filename == null ? null : URLConnection.guessContentTypeFromName(image.filename);
		answer(exchange, 200, contentType == null ? "application/octet-stream" : contentType, image.data);
	}

	private static void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static RequestContext context(HttpExchange exchange) {
		return new RequestContext() {
			@Override
			public String getCharacterEncoding() {
				return "UTF-8";
			}

			@Override
			public String getContentType() {
				return exchange.getRequestHeaders().getFirst("Content-Type");
			}

			@Override
			@Deprecated
			public int getContentLength() {
				String length = exchange.getRequestHeaders().getFirst("Content-Length");
				return length == null ? -1 : Integer.parseInt(length);
			}

			@Override
			public InputStream getInputStream() {
				return exchange.getRequestBody();
			}
		};
	}
}
