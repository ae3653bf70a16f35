// Stand-in for the Alibaba Cloud OSS object storage the app's OSS Android SDK talks to: a loopback HTTP/1.1 server answering the SDK's path-style requests (/bucket/key), objects kept as files under a folder.
package storage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Answers PUT object, multipart upload (?uploads, ?partNumber&uploadId, ?uploadId complete / ListParts / abort),
 * GET bucket (prefix, delimiter, marker, max-keys), GET object with Range, HEAD object (also ?objectMeta) and
 * DELETE object. Any bucket name is accepted. Signatures (Authorization header, presigned URL parameters) are
 * not checked. Object bucket/key is the file DIR/bucket/key; unfinished multipart uploads sit in DIR/.uploads.
 * Replies are written by hand so header names keep the exact case the SDK looks for (ETag, Content-Type).
 */
public class StorageServer {

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    private static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");

    private final Path dir;
    private final Path uploads;

    private StorageServer(Path dir) {
        this.dir = dir;
        this.uploads = dir.resolve(".uploads");
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dir = Paths.get(args.length > 1 ? args[1] : "target/storage");
        int bound = start(port, dir);
        System.out.println("storage server: http://127.0.0.1:" + bound + " objects in " + dir.toAbsolutePath());
        // The server threads are daemons, so the main thread stays to keep the process running.
        Thread.currentThread().join();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free port) in daemon threads and returns the bound port.
     */
    public static int start(int port, Path dir) throws IOException {
        Files.createDirectories(dir);
        final StorageServer server = new StorageServer(dir);
        final ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                server.serve(socket);
                            }
                        }, "storage-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "storage-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    /** One parsed request. */
    private static class Request {
        String method;
        String bucket;
        String key;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;
    }

    /** One reply; header names are sent exactly as put here. */
    private static class Response {
        int status;
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        Path file;
        long fileOffset;
        long fileLength = -1;

        Response(int status) {
            this.status = status;
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                Request req = readRequest(in);
                if (req == null) {
                    return;
                }
                Response resp;
                try {
                    resp = handle(req);
                } catch (Exception e) {
                    resp = error(500, "InternalError", String.valueOf(e));
                }
                write(out, req, resp);
                if ("close".equalsIgnoreCase(req.headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            line.write(c);
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        String s = line.toString(StandardCharsets.ISO_8859_1.name());
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static Request readRequest(InputStream in) throws IOException {
        String first = readLine(in);
        while (first != null && first.isEmpty()) {
            first = readLine(in);
        }
        if (first == null) {
            return null;
        }
        String[] parts = first.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + first);
        }
        Request req = new Request();
        req.method = parts[0].toUpperCase(Locale.ROOT);
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                req.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        String target = parts[1];
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    req.query.put(decode(pair), "");
                } else {
                    req.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        path = decode(path);
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        req.bucket = slash < 0 ? path : path.substring(0, slash);
        req.key = slash < 0 ? "" : path.substring(slash + 1);
        req.body = readBody(in, req.headers);
        return req;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    throw new IOException("unexpected end of chunked body");
                }
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
                if (n == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    }
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Long.parseLong(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("unexpected end of body");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    /** Percent-decodes UTF-8; '+' stays as it is (the SDK sends spaces as %20). */
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private Response handle(Request req) throws IOException {
        if (req.bucket.isEmpty() || req.bucket.startsWith(".")) {
            return error(400, "InvalidBucketName", "The specified bucket is not valid.");
        }
        Path bucketDir = dir.resolve(req.bucket);
        if (req.key.isEmpty()) {
            if (req.method.equals("GET")) {
                return listObjects(req, bucketDir);
            }
            return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
        Path file = bucketDir.resolve(req.key).normalize();
        if (!file.startsWith(bucketDir) || req.key.endsWith("/")) {
            return error(400, "InvalidObjectName", "The specified object is not valid.");
        }
        String uploadId = req.query.get("uploadId");
        switch (req.method) {
            case "PUT":
                if (uploadId != null) {
                    return uploadPart(req, uploadId);
                }
                return putObject(req, file);
            case "POST":
                if (req.query.containsKey("uploads")) {
                    return initiateUpload(req);
                }
                if (uploadId != null) {
                    return completeUpload(req, uploadId, file);
                }
                return error(400, "InvalidArgument", "Unsupported POST.");
            case "GET":
                if (uploadId != null) {
                    return listParts(req, uploadId);
                }
                return getObject(req, file, true);
            case "HEAD":
                return getObject(req, file, false);
            case "DELETE":
                if (uploadId != null) {
                    return abortUpload(uploadId);
                }
                Files.deleteIfExists(file);
                return new Response(204);
            default:
                return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private Response putObject(Request req, Path file) throws IOException {
        // Only the body is kept: the request's Content-Type and x-oss-meta-* headers are not
        // stored, unlike OSS, which stores them with the object and returns them on GET and HEAD.
        store(file, req.body);
        Response resp = new Response(200);
        resp.headers.put("ETag", quote(md5(req.body)));
        return resp;
    }

    private Response initiateUpload(Request req) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        Path upload = uploads.resolve(id);
        Files.createDirectories(upload);
        Files.write(upload.resolve("target"), (req.bucket + "/" + req.key).getBytes(StandardCharsets.UTF_8));
        return xml(200, "<InitiateMultipartUploadResult><Bucket>" + esc(req.bucket) + "</Bucket><Key>" + esc(req.key)
                + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
    }

    /** The upload's folder when uploadId names an upload of this bucket/key, else null. */
    private Path upload(Request req, String uploadId) throws IOException {
        if (!uploadId.matches("[0-9A-F]{32}")) {
            return null;
        }
        Path upload = uploads.resolve(uploadId);
        Path target = upload.resolve("target");
        if (!Files.isRegularFile(target)
                || !new String(Files.readAllBytes(target), StandardCharsets.UTF_8).equals(req.bucket + "/" + req.key)) {
            return null;
        }
        return upload;
    }

    private Response uploadPart(Request req, String uploadId) throws IOException {
        Path upload = upload(req, uploadId);
        if (upload == null) {
            return noSuchUpload();
        }
        // The part number is not range-checked here, unlike OSS, which accepts only 1 to 10000.
        int partNumber = Integer.parseInt(req.query.get("partNumber"));
        Path part = upload.resolve("part-" + partNumber);
        Path tmp = Files.createTempFile(upload, "put", ".tmp");
        Files.write(tmp, req.body);
        Files.move(tmp, part, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        Response resp = new Response(200);
        resp.headers.put("ETag", quote(md5(req.body)));
        return resp;
    }

    private Response listParts(Request req, String uploadId) throws IOException {
        Path upload = upload(req, uploadId);
        if (upload == null) {
            return noSuchUpload();
        }
        TreeSet<Integer> numbers = new TreeSet<>();
        try (Stream<Path> files = Files.list(upload)) {
            for (Path p : files.collect(Collectors.toList())) {
                String name = p.getFileName().toString();
                if (name.startsWith("part-")) {
                    numbers.add(Integer.parseInt(name.substring(5)));
                }
            }
        }
        // MaxParts is fixed at 1000 and the list is never truncated; max-parts and
        // part-number-marker are ignored, unlike OSS, which pages the parts by them.
        StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>").append(esc(req.bucket)).append("</Bucket><Key>")
                .append(esc(req.key)).append("</Key><UploadId>").append(uploadId)
                .append("</UploadId><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
        for (int n : numbers) {
            Path part = upload.resolve("part-" + n);
            byte[] data = Files.readAllBytes(part);
            sb.append("<Part><PartNumber>").append(n).append("</PartNumber><LastModified>")
                    .append(isoDate(Files.getLastModifiedTime(part).toMillis())).append("</LastModified><ETag>")
                    .append(esc(quote(md5(data)))).append("</ETag><Size>").append(data.length).append("</Size></Part>");
        }
        return xml(200, sb.append("</ListPartsResult>").toString());
    }

    /** Joins the parts the request names, in its order, into the object. */
    private Response completeUpload(Request req, String uploadId, Path file) throws IOException {
        Path upload = upload(req, uploadId);
        if (upload == null) {
            return noSuchUpload();
        }
        Matcher m = PART_NUMBER.matcher(new String(req.body, StandardCharsets.UTF_8));
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // Only the PartNumber values are read: the ETags in the request body are not compared,
        // part order and part size are not checked, and parts not named stay unused until the
        // folder is deleted. OSS rejects a wrong ETag (InvalidPart), parts out of ascending order
        // (InvalidPartOrder) and any part under 100 KB except the last (EntityTooSmall).
        while (m.find()) {
            Path part = upload.resolve("part-" + Integer.parseInt(m.group(1)));
            if (!Files.isRegularFile(part)) {
                return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
            }
            joined.write(Files.readAllBytes(part));
        }
        byte[] data = joined.toByteArray();
        store(file, data);
        deleteTree(upload);
        // The ETag here is the MD5 of the whole joined object, so a multipart object looks the
        // same as one sent by a single PUT; OSS gives multipart objects an ETag that is not the
        // MD5 of their content.
        String etag = quote(md5(data));
        Response resp = xml(200, "<CompleteMultipartUploadResult><Location>/" + esc(req.bucket) + "/" + esc(req.key)
                + "</Location><Bucket>" + esc(req.bucket) + "</Bucket><Key>" + esc(req.key) + "</Key><ETag>" + esc(etag)
                + "</ETag></CompleteMultipartUploadResult>");
        resp.headers.put("ETag", etag);
        return resp;
    }

    private Response abortUpload(String uploadId) throws IOException {
        // An upload ID that names no upload still gets 204 here, where OSS answers 404
        // NoSuchUpload.
        if (uploadId.matches("[0-9A-F]{32}")) {
            deleteTree(uploads.resolve(uploadId));
        }
        return new Response(204);
    }

    private Response getObject(Request req, Path file, boolean withBody) throws IOException {
        if (!Files.isRegularFile(file)) {
            return error(404, "NoSuchKey", "The specified key does not exist.");
        }
        long size = Files.size(file);
        Response resp = new Response(200);
        // The type comes from the key's extension alone, so any key other than .jpg, .jpeg, .png
        // or .mp4 reads back as application/octet-stream, whereas OSS returns the Content-Type
        // given at upload.
        resp.headers.put("Content-Type", contentType(req.key));
        resp.headers.put("ETag", quote(md5(Files.readAllBytes(file))));
        resp.headers.put("Last-Modified", httpDate(Files.getLastModifiedTime(file).toMillis()));
        resp.headers.put("Accept-Ranges", "bytes");
        resp.file = file;
        resp.fileLength = size;
        String range = req.headers.get("range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ab = range.substring(6).trim().split("-", -1);
            long start;
            long end;
            if (ab[0].isEmpty()) {
                start = Math.max(0, size - Long.parseLong(ab[1]));
                end = size - 1;
            } else {
                start = Long.parseLong(ab[0]);
                end = ab[1].isEmpty() ? size - 1 : Math.min(Long.parseLong(ab[1]), size - 1);
            }
            // Like OSS, a range that cannot be served is ignored and the whole object is sent.
            if (start <= end && start < size) {
                resp.status = 206;
                resp.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + size);
                resp.fileOffset = start;
                resp.fileLength = end - start + 1;
            }
        }
        if (!withBody) {
            resp.headers.put("Content-Length", String.valueOf(resp.fileLength));
            resp.file = null;
        }
        return resp;
    }

    private Response listObjects(Request req, Path bucketDir) throws IOException {
        String prefix = req.query.getOrDefault("prefix", "");
        String delimiter = req.query.getOrDefault("delimiter", "");
        String marker = req.query.getOrDefault("marker", "");
        int maxKeys = req.query.containsKey("max-keys") ? Math.min(1000, Integer.parseInt(req.query.get("max-keys"))) : 100;
        List<String> keys = new ArrayList<>();
        // A bucket folder that does not exist lists as empty here, and GET or HEAD on a key in it
        // gives NoSuchKey, where OSS answers 404 NoSuchBucket for a bucket that was never created.
        if (Files.isDirectory(bucketDir)) {
            try (Stream<Path> files = Files.walk(bucketDir)) {
                for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String key = bucketDir.relativize(p).toString().replace(p.getFileSystem().getSeparator(), "/");
                    if (key.startsWith(prefix) && key.compareTo(marker) > 0) {
                        keys.add(key);
                    }
                }
            }
        }
        keys.sort(null);
        StringBuilder contents = new StringBuilder();
        StringBuilder prefixes = new StringBuilder();
        String last = null;
        String lastPrefix = null;
        int count = 0;
        boolean truncated = false;
        for (String key : keys) {
            if (lastPrefix != null && key.startsWith(lastPrefix)) {
                continue;
            }
            if (count == maxKeys) {
                truncated = true;
                break;
            }
            int d = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
            if (d >= 0) {
                lastPrefix = key.substring(0, d + delimiter.length());
                last = lastPrefix;
                prefixes.append("<CommonPrefixes><Prefix>").append(esc(lastPrefix)).append("</Prefix></CommonPrefixes>");
            } else {
                Path p = bucketDir.resolve(key);
                last = key;
                // Every listed object is reported as Type Normal, including objects built by
                // multipart upload, which OSS reports as Multipart.
                contents.append("<Contents><Key>").append(esc(key)).append("</Key><LastModified>")
                        .append(isoDate(Files.getLastModifiedTime(p).toMillis())).append("</LastModified><ETag>")
                        .append(esc(quote(md5(Files.readAllBytes(p))))).append("</ETag><Type>Normal</Type><Size>")
                        .append(Files.size(p)).append("</Size><StorageClass>Standard</StorageClass></Contents>");
            }
            count++;
        }
        StringBuilder sb = new StringBuilder("<ListBucketResult><Name>").append(esc(req.bucket)).append("</Name><Prefix>")
                .append(esc(prefix)).append("</Prefix><Marker>").append(esc(marker)).append("</Marker><MaxKeys>")
                .append(maxKeys).append("</MaxKeys><Delimiter>").append(esc(delimiter)).append("</Delimiter><IsTruncated>")
                .append(truncated).append("</IsTruncated>");
        if (truncated) {
            sb.append("<NextMarker>").append(esc(last)).append("</NextMarker>");
        }
        return xml(200, sb.append(contents).append(prefixes).append("</ListBucketResult>").toString());
    }

    /** Writes the object through a temporary file, so a reader never sees half of it. */
    private void store(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Path tmpDir = dir.resolve(".tmp");
        Files.createDirectories(tmpDir);
        Path tmp = Files.createTempFile(tmpDir, "obj", ".tmp");
        Files.write(tmp, data);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> files = Files.walk(root)) {
            List<Path> all = files.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList());
            for (Path p : all) {
                Files.deleteIfExists(p);
            }
        }
    }

    private static Response noSuchUpload() {
        return error(404, "NoSuchUpload", "The specified upload does not exist.");
    }

    private static Response error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + esc(message)
                + "</Message><RequestId>" + requestId() + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static Response xml(int status, String body) {
        Response resp = new Response(status);
        resp.headers.put("Content-Type", "application/xml");
        resp.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8);
        return resp;
    }

    private static void write(OutputStream out, Request req, Response resp) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
        head.append("Date: ").append(httpDate(System.currentTimeMillis())).append("\r\n");
        head.append("x-oss-request-id: ").append(requestId()).append("\r\n");
        boolean noBody = req.method.equals("HEAD") || resp.status == 204;
        if (!resp.headers.containsKey("Content-Length") && resp.status != 204) {
            long length = resp.file != null ? resp.fileLength : resp.body.length;
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!noBody) {
            if (resp.file != null) {
                try (InputStream in = Files.newInputStream(resp.file)) {
                    in.skipNBytes(resp.fileOffset);
                    copy(in, out, resp.fileLength);
                }
            } else {
                out.write(resp.body);
            }
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 204:
                return "No Content";
            case 206:
                return "Partial Content";
            case 400:
                return "Bad Request";
            case 404:
                return "Not Found";
            case 405:
                return "Method Not Allowed";
            default:
                return "Internal Server Error";
        }
    }

    private static String contentType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (k.endsWith(".png")) {
            return "image/png";
        } else if (k.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s + "\"";
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
    }

    private static String httpDate(long millis) {
        return HTTP_DATE.format(ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    private static String isoDate(long millis) {
        return ISO_DATE.format(ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
