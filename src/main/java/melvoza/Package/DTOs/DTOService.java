/*
 * Sends GET or JSON POST requests to BuildConfig.SERVICE_URL plus a path and returns the answer's
 * text, which the public methods parse into a JSONObject, JSONArray or Boolean, or pass on to a
 * DTOBase or DTOListBase. Every request goes through execute, which builds a new plain-http
 * client, treats any status other than 200 as a ClientProtocolException and closes the client
 * afterwards. get and POST_Method turn I/O failures into JSONException, so their callers catch a
 * single type; POST_Method2 lets IOException and ClientProtocolException through unchanged.
 */
package melvoza.Package.DTOs;

import java.io.IOException;
import java.text.ParseException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import melvoza.Package.BuildConfig;

/**
 * Client of the company's JSON web service at BuildConfig.SERVICE_URL. A failed connection is
 * reported as a JSONException, as an answer that holds no JSON.
 */
public class DTOService {

    /** GET base + path: the answer, one JSON object, is loaded into the DTO. */
    public void getData(DTOBase dto, String path) throws ParseException, JSONException {
        // The JSONObject constructor throws JSONException when the answer is an array, a bare
        // value or empty.
        dto.load(new JSONObject(get(path)));
    }

    /** GET base + path: the answer, a JSON array, is loaded into the list. */
    public void getData(DTOListBase list, String path) throws ParseException, JSONException {
        // The answer is handed over as unparsed text, and list.load does the parsing.
        list.load(get(path));
    }

    /** GET base + path: the Boolean answer. */
    public Boolean getData(String path) throws ParseException, JSONException {
        // nextValue returns whatever JSON value the text starts with; only a bare true or false
        // gets through the cast, and any other value ends in a ClassCastException.
        return (Boolean) new JSONTokener(get(path)).nextValue();
    }

    /** POST the JSON body to base + name: the JSON array answer. */
    public JSONArray POST_Method(String name, JSONObject body) throws ParseException, JSONException {
        try {
            return new JSONArray(post(name, body));
        } catch (IOException e) {
            // toString keeps the exception's class name as well as its message in the
            // JSONException.
            throw new JSONException(e.toString());
        }
    }

    /** POST the JSON body to base + name: the JSON object answer. */
    public JSONObject POST_Method2(String name, JSONObject body) throws ParseException, JSONException,
            ClientProtocolException, IOException {
        // Here a non-200 answer arrives as ClientProtocolException and a connection failure as
        // IOException, not as JSONException.
        return new JSONObject(post(name, body));
    }

    /** GET base + path: the answer's text. */
    public static String get(String path) throws JSONException {
        try {
            // HttpGet throws IllegalArgumentException when base plus path is not a valid URI, for
            // example when a path holds an unencoded space.
            return execute(new HttpGet(BuildConfig.SERVICE_URL + path));
        } catch (IOException | IllegalArgumentException e) {
            throw new JSONException(e.toString());
        }
    }

    private static String post(String name, JSONObject body) throws IOException {
        HttpPost post = new HttpPost(BuildConfig.SERVICE_URL + name);
        // APPLICATION_JSON sets the Content-Type header and encodes the body as UTF-8.
        post.setEntity(new StringEntity(body.toString(), ContentType.APPLICATION_JSON));
        return execute(post);
    }

    /**
     * The try-with-resources closes the client and its single-connection manager after each call,
     * so no connection is reused between requests.
     */
    private static String execute(HttpUriRequest request) throws IOException {
        // Plain http only: Android's own copy of the org.apache.http.conn.ssl classes is not the
        // library's, so the library's default client, which sets up https, cannot be built.
        try (CloseableHttpClient client = HttpClientBuilder.create()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
                        .<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .build()) {
            return client.execute(request, response -> {
                int status = response.getStatusLine().getStatusCode();
                // The body is read before the status is checked, so the error answer is consumed
                // and the connection is freed either way.
                String text = EntityUtils.toString(response.getEntity(), "UTF-8");
                // Only exactly 200 succeeds; other 2xx codes such as 204 fail as well.
                if (status != 200)
                    throw new ClientProtocolException("HTTP " + status + " for " + request.getURI());
                return text;
            });
        }
    }
}
