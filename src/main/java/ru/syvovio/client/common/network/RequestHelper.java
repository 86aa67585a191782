/*
 * Fetches a URL with HTTP GET as text and turns it into a JSON object, choosing between the
 * network and a local request cache through a RequestBehavior strategy. requestToJson and
 * requestToJsonData hand the URL to a behavior's execute. Each behavior calls requestToString,
 * reads or writes DbRequestCache.instance keyed by the URL, or does both. requestToString turns
 * I/O and connectivity failures into null, so behaviors see only a body or null. The one-argument
 * overloads default to PREFER_CACHE.
 */
package ru.syvovio.client.common.network;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import ru.syvovio.client.common.CommonApplication;
import ru.syvovio.client.common.dev.BuildConfiguration;
import ru.syvovio.client.common.utils.L;

public class RequestHelper {

    
    public static final int DEFAULT_LIMIT = 30;
    public static final int DEFAULT_OFFSET = 1;
    /**
     * Both values are in milliseconds, as HttpURLConnection expects, so a connect or a single read
     * may wait up to 10 seconds.
     */
    private static final int READ_TIMEOUT = 10000, CONNECTION_TIMEOUT = 10000;
    /**
     * Maximum age of a cache entry, in milliseconds, that PREFER_CACHE still accepts without going
     * to the network.
     */
    private static final long CACHE_LIFE_TIME = BuildConfiguration.requestCacheLifeTime;
    private static final String USER_AGENT = BuildConfiguration.userAgent;


    protected static @Nullable
    String _requestToString(final @Nullable String url) throws IOException, NetworkErrorException {
        // A null URL returns null before the connectivity check, so it never raises
        // NetworkErrorException.
        if (url == null) return null;
        L.e(url);
        // Without a connected active network this fails before any socket is opened;
        // requestToString maps it to null.
        if (!isNetworkAvailable()) throw new NetworkErrorException();

        HttpURLConnection httpConnection = null;
        InputStream in = null;
        try {
            URL url_ = new URL(url);
            httpConnection = (HttpURLConnection)  url_.openConnection();
            httpConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            httpConnection.setReadTimeout(READ_TIMEOUT);
            httpConnection.setRequestMethod("GET");
            httpConnection.setDoInput(true);
            httpConnection.connect();
            in = httpConnection.getInputStream();

            // Decodes with the platform default charset.
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String sResponse;
            // readLine drops line terminators and lines are appended with no separator, so a body
            // "{\n}" becomes "{}".
            while ((sResponse = bufferedReader.readLine()) != null) {
                builder.append(sResponse);
            }
            bufferedReader.close();
            return builder.toString();
        } finally {
            // Runs on success and on exception, closing the stream before disconnecting.
            closeSilently(in);
            closeSilently(httpConnection);
        }
    }

    /**
     * Any exception from close is swallowed, so cleanup can't replace the returned body or the
     * exception already in flight.
     */
    private static void closeSilently(final @Nullable InputStream stream) {
        if (stream != null)
            try { stream.close(); }
            catch (Exception ignore) { /*NOP:*/ }
    }

    /**
     * Same rule as the stream overload: a failing disconnect is ignored.
     */
    private static void closeSilently(final @Nullable HttpURLConnection connection) {
        if (connection != null)
            try { connection.disconnect(); }
            catch (Exception ignore) { /*NOP:*/ }
    }

    /**
     * False when there is no active network. Only a connected active network counts as available.
     */
    private static boolean isNetworkAvailable() {
        // Reads connectivity through the application object from CommonApplication.getInst().
        final ConnectivityManager cm = (ConnectivityManager) CommonApplication
                .getInst()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    
    public static @Nullable JSONObject requestToJsonData(final @Nullable String url) {
        // Defaults to PREFER_CACHE, then unwraps the "data" member.
        return requestToJsonData(url, RequestBehavior.PREFER_CACHE);
    }

    public static @Nullable JSONObject requestToJsonData(final @Nullable String url, final @Nullable RequestBehavior mode) {
        final JSONObject json = requestToJson(url, mode);
        // optJSONObject gives null when "data" is missing or not an object, e.g. {"data":[1]}
        // yields null.
        return json == null? null : json.optJSONObject("data");
    }

    
    public static @Nullable JSONObject requestToJson(final @Nullable String url) {
        return requestToJson(url, RequestBehavior.PREFER_CACHE);
    }

    public static @Nullable JSONObject requestToJson(final @Nullable String url, final @Nullable RequestBehavior mode) {
        // A null URL or mode short-circuits to null without touching the network or the cache.
        return url == null || mode == null? null : mode.execute(url);
    }

    /**
     * Only null counts as an error, so any body that parses as a JSON object passes and can be
     * cached.
     */
    private static boolean containsError(final @Nullable JSONObject json) {
        return json == null;
    }

    
    /**
     * Converts IOException and NetworkErrorException into a null result, so callers handle one
     * failure value.
     */
    public static @Nullable String requestToString(final @Nullable String url) {
        String result;
        try { result = _requestToString(url); }
        catch (IOException | NetworkErrorException e) {
            L.e("Error: ", url);
            result = null;
        }
        return result;
    }

    
    /**
     * Strategy for combining network and cache. Each constant is a stateless singleton that the
     * overloads above select.
     */
    public static abstract class RequestBehavior {
        
        /**
         * Network first: a non-empty body that parses is cached and returned. An unavailable,
         * empty or unparseable response falls back to a cache entry of any age.
         */
        public static final RequestBehavior PREFER_INET = new RequestBehavior() {
            @Override
            public @Nullable
            JSONObject execute(@NonNull String url) {
                final String responce = requestToString(url);
                if (responce != null && !responce.isEmpty()) {
                    JSONObject json = null;
                    try { json = new JSONObject(responce); }
                    catch (JSONException ignore) { /*NOP*/ }
                    if (!containsError(json)) {
                        DbRequestCache.instance.put(url, json);
                        return json;
                    }
                }
                return DbRequestCache.instance.get(url, Long.MAX_VALUE);
            }
        };
        
        public static final RequestBehavior PREFER_CACHE = new RequestBehavior() {
            @Override
            public @Nullable
            JSONObject execute(@NonNull String url) {
                JSONObject json;
                // A cache entry younger than CACHE_LIFE_TIME is returned with no request. With a
                // 60000 ms lifetime, a 30 s old entry is used and a 90 s old one triggers a fetch.
                if ((json = DbRequestCache.instance.get(url, CACHE_LIFE_TIME)) == null) {
                    final String responce = requestToString(url);
                    if (responce == null || responce.isEmpty()) {
                        //WARNING Цепная реакция ожидается!
                        return CACHE_ONLY.execute(url);
                    }
                    try { json = new JSONObject(responce); }
                    catch (JSONException ignore) { /*NOP*/ }
                    // A body that is not a JSON object returns null without consulting the cache.
                    if (containsError(json)) {
                        return null;
                    }
                    DbRequestCache.instance.put(url, json);
                }
                return json;
            }
        };
        
        /**
         * Never touches the network; it returns the cached entry whatever its age, or whatever the
         * cache gives when it has none.
         */
        public static final RequestBehavior CACHE_ONLY = new RequestBehavior() {
            @Override
            public @Nullable
            JSONObject execute(@NonNull String url) {
                return DbRequestCache.instance.get(url, Long.MAX_VALUE);
            }
        };

        /**
         * Callers pass a non-null URL; the result may be null when neither source yields an
         * object.
         */
        public abstract @Nullable
        JSONObject execute(@NonNull String url);
    }
}
