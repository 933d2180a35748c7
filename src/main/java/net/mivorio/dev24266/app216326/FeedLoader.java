/*
 * Fetches YouTube Data API JSON over HTTP and upserts each video into VideoProvider as a row keyed
 * by channel id and video id. loadChannels first reads the channel's uploads playlist id, rewrites
 * the request into a playlistItems request and hands it to loadPage; loadPlaylistItems and
 * loadSearch go straight to loadPage. Page tokens live in a private SharedPreferences file keyed
 * by channel id, and every failure returns false after setting errorMessage for the caller to
 * show.
 */
package net.mivorio.dev24266.app216326;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.mivorio.dev24266.app216326.VideoContract.Items;

/**
 * Loads one page of a YouTube Data API v3 feed (channels, playlistItems or search) and stores its
 * videos for a channel id. The nextPageToken of each load is kept per channel id, so that a
 * next-page load continues where the previous load of that channel ended.
 */
public class FeedLoader {

    Context context;

    // The message toasted when a load fails
    String errorMessage;

    public FeedLoader(Context context) {
        this.context = context;
        // Only setError replaces it and a success never resets it, so read it only after a false
        // return.
        errorMessage = "Error 50: no feed URL";
    }

    /**
     * Reads the uploads playlist of the channel and loads that playlist's items.
     */
    public boolean loadChannels(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        JSONObject feed = fetch(uri);
        if (feed == null)
            return false;
        String playlistId;
        try {
            // Takes the first channel only; an empty items array makes getJSONObject(0) throw,
            // reported as error 53.
            playlistId = feed.getJSONArray("items").getJSONObject(0).getJSONObject("contentDetails")
                    .getJSONObject("relatedPlaylists").getString("uploads");
        } catch (JSONException e) {
            setError(53);
            return false;
        }
        String path = uri.getPath();
        // Swaps the last path segment: /youtube/v3/channels becomes /youtube/v3/playlistItems, and
        // the query restarts with part=snippet and playlistId.
        Uri.Builder builder = uri.buildUpon().clearQuery().path(path.substring(0, path.lastIndexOf('/') + 1) + "playlistItems")
                .appendQueryParameter("part", "snippet").appendQueryParameter("playlistId", playlistId);
        // Other parameters, such as maxResults or key, apply to the playlist request as well
        for (String name : uri.getQueryParameterNames()) {
            // part and id belong to the channels request and are replaced, not copied.
            if (!name.equals("part") && !name.equals("id"))
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
        }
        // channelId and nextPage pass through unchanged, so the token kept for this channel
        // continues the playlist.
        return loadPlaylistItems(builder.build(), channelId, resolver, nextPage);
    }

    public boolean loadPlaylistItems(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return loadPage(uri, channelId, resolver, nextPage, false);
    }

    public boolean loadSearch(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return loadPage(uri, channelId, resolver, nextPage, true);
    }

    public void setError(int code) {
        // Code 54, set by fetch on an IOException, falls to the default message.
        switch (code) {
            case 51:
                errorMessage = "Error 51: unknown feed type";
                break;
            case 52:
                errorMessage = "Error 52: the feed server answered with an error";
                break;
            case 53:
                errorMessage = "Error 53: the feed could not be read";
                break;
            default:
                errorMessage = "Error " + code + ": the feed server could not be reached";
        }
    }

    private boolean loadPage(Uri uri, long channelId, ContentResolver resolver, boolean nextPage, boolean search) {
        // Tokens for all channels share this one private file.
        SharedPreferences tokens = context.getSharedPreferences("net.mivorio.dev24266.app216326.YouTubePageTokens", Context.MODE_PRIVATE);
        String key = String.valueOf(channelId);
        // A first-page load reads no token but still overwrites the kept one when it succeeds.
        if (nextPage) {
            String pageToken = tokens.getString(key, null);
            // The previous load was the last page
            if (pageToken == null)
                return true;
            uri = uri.buildUpon().appendQueryParameter("pageToken", pageToken).build();
        }
        JSONObject feed = fetch(uri);
        if (feed == null)
            return false;
        try {
            JSONArray items = feed.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                // Search results carry the video id under id, playlist items under
                // snippet.resourceId; a missing one throws and ends the whole page.
                String videoId = (search ? item.getJSONObject("id") : snippet.getJSONObject("resourceId")).getString("videoId");
                ContentValues values = new ContentValues();
                values.put(Items.CHANNEL_ID, channelId);
                values.put(Items.VIDEO_ID, videoId);
                // optString gives an empty string for a missing title, description or publishedAt.
                values.put(Items.TITLE, snippet.optString("title"));
                values.put(Items.DESCRIPTION, snippet.optString("description"));
                values.put(Items.THUMBNAIL_URL, thumbnailUrl(snippet.optJSONObject("thumbnails")));
                values.put(Items.PUBLISHED_AT, snippet.optString("publishedAt"));
                values.put(Items.LAST_UPDATE, CurrentTimestamp.now());
                String[] selectionArgs = {key, videoId};
                // Updates the row for this channel and video first and inserts only when none
                // matched, so a reload refreshes rows instead of clashing with the table's UNIQUE
                // pair.
                if (resolver.update(Items.contentUri, values, Items.CHANNEL_ID + " = ? AND " + Items.VIDEO_ID + " = ?", selectionArgs) == 0)
                    resolver.insert(Items.contentUri, values);
            }
        } catch (JSONException e) {
            // Rows stored before the bad item stay and the page token is left as it was, so the
            // next next-page load fetches this same page again.
            setError(53);
            return false;
        }
        // No nextPageToken removes the kept one
        tokens.edit().putString(key, feed.optString("nextPageToken", null)).commit();
        return true;
    }

    /**
     * The medium (16:9) thumbnail, else the high or default one.
     */
    private static String thumbnailUrl(JSONObject thumbnails) {
        if (thumbnails != null) {
            // The first of these sizes present wins; when none is present the thumbnail column
            // gets null.
            for (String size : new String[] {"medium", "high", "default"}) {
                JSONObject thumbnail = thumbnails.optJSONObject(size);
                if (thumbnail != null)
                    return thumbnail.optString("url");
            }
        }
        return null;
    }

    /**
     * The JSON answer to a GET of the uri, or null with the error set.
     */
    private JSONObject fetch(Uri uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                // Any status but 200 sets error 52 without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    setError(52);
                    return null;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; )
                    body.write(buffer, 0, n);
                // The whole body is buffered and decoded as UTF-8 before parsing; a body that is
                // not a JSON object gives error 53.
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                // Runs on both the success path and the early return for a bad status.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Network failures, a malformed URL included, take the default message.
            setError(54);
        } catch (JSONException e) {
            setError(53);
        }
        return null;
    }
}
