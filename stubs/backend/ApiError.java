// Stand-in for the app's REST backend, used by the tests and the start command.
// ApiError: thrown by a handler to answer an HTTP error with an ErrorResponse-shaped JSON body.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;
    final Map<String, Object> body;

    private ApiError(int status, Map<String, Object> body, String text) {
        super(text);
        this.status = status;
        this.body = body;
    }

    /** Most errors: the app shows ErrorResponse "Message". */
    static ApiError message(int status, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Message", text);
        return new ApiError(status, body, text);
    }

    /** Password change errors: the app shows "Description"; "Message" carries the same text. */
    static ApiError described(int status, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Message", text);
        body.put("Description", text);
        return new ApiError(status, body, text);
    }

    /** Token endpoint errors: the app shows "error". */
    static ApiError token(String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", text);
        body.put("error_description", text);
        return new ApiError(400, body, text);
    }

    static ApiError unauthorized() {
        return message(401, "Authorization has been denied for this request.");
    }

    static ApiError badRequest(String text) {
        return message(400, text);
    }

    static ApiError notFound(String text) {
        return message(404, text);
    }
}
