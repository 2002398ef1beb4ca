/*
 * Part of the backend replacement (see BackendServer): reads a multipart/form-data body into its
 * text fields and its file parts.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> params, Map<String, BackendServer.Upload> files) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            // Unlike a full multipart/form-data parser, exactly two bytes are skipped after each
            // delimiter and taken as its CRLF; the multipart grammar also allows spaces or tabs
            // before that CRLF, and those are not skipped here.
            int partStart = start + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, partStart, next - 2); // less the CRLF before the delimiter
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd >= 0) {
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILE_NAME.matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        files.put(name.group(1), new BackendServer.Upload(fileName.group(1), content));
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
