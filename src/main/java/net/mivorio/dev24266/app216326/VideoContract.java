/*
 * Shared names for the video table, used by FeedLoader to write rows, VideoProvider to create the
 * table and ThumbnailAdapter to read columns.
 */
package net.mivorio.dev24266.app216326;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The videos that YouTubeService stores through VideoProvider: one row per channel and video.
 */
public final class VideoContract {

    /**
     * Must match the authority the provider is registered under, or the resolver finds no
     * provider.
     */
    public static final String AUTHORITY = "net.mivorio.dev24266.app216326.videos";

    public static final class Items implements BaseColumns {

        /**
         * VideoProvider does not read the path; every URI reaches the same table.
         */
        public static final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/items");

        public static final String VIDEO_ID = "video_id";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String THUMBNAIL_URL = "thumbnail_url";
        // ISO-8601 text as the API sends it
        public static final String PUBLISHED_AT = "published_at";
        // The channel id that YouTubeService was started with
        public static final String CHANNEL_ID = "channel_id";
        // CurrentTimestamp.now() of the load that last stored the row
        public static final String LAST_UPDATE = "last_update";
    }
}
